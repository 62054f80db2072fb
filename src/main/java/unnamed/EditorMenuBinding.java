package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Buttons of the editor's sub_menu, filled in by ImageEditorSettings. The back button is only wired, not kept.
 */
public final class EditorMenuBinding {
    public FrameLayout root;
    public View applyButton;
    public View cropButton;
    public View flipButton;
    public View rotateButton;
    public View filtersButton;
    public View framesButton;
    public View saveButton;
    public View stickersButton;

    public EditorMenuBinding(int kind) {
    }
}
