package unnamed;

import android.view.View;

import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;

/**
 * Tap on a filter of the colour filter picker (kind 4): a locked one opens the store, a free one is applied,
 * then shown selected with the hint.
 */
public final class ColorFilterCallback implements PickerCallback {
    public final int kind;
    public final ColorFilterPicker picker;

    public ColorFilterCallback(int kind, ColorFilterPicker picker) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public void onItemPicked(int position, int value, boolean locked) {
        ColorFilterListener listener = picker.listener;
        if (listener == null) return;
        if (locked) {
            listener.onLockedItem();
            return;
        }
        // Applied first: entering the filter mode clears the picker's selection.
        listener.onColorFilterSelected(value);
        picker.adapter.setSelectedPosition(position);
        picker.views.label.setVisibility(View.VISIBLE);
    }
}
