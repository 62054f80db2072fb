/*
 * Each ratio button gets its own listener holding its index. A tap passes the tapped view and that
 * row's two numbers to CropSelector.selectCrop.
 */
package unnamed;

import android.view.View;

import albetra.image_editor.widget.CropSelector;

/**
 * Ratio button of the editor's CropSelector: index 0 1:1, 1 1:2, 2 1:3, 3 2:3, 4 3:4, 5 2:1, 6 3:1, 7 3:2,
 * 8 4:3.
 */
public final class CropClickListener implements View.OnClickListener {
    /**
     * Row i is {x, y} for index i, so index 3 passes 2 and 3. An index outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException on tap.
     */
    private static final int[][] RATIOS = {{1, 1}, {1, 2}, {1, 3}, {2, 3}, {3, 4}, {2, 1}, {3, 1}, {3, 2}, {4, 3}};

    public final CropSelector selector;
    public final int index;

    public CropClickListener(CropSelector selector, int index) {
        this.selector = selector;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        selector.selectCrop(view, RATIOS[index][0], RATIOS[index][1]);
    }
}
