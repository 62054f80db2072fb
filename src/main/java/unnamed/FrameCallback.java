package unnamed;

import albetra.image_editor.widget.frames_picker.FramesPicker;

/**
 * Tap on a frame of the frames picker (kind 4), passed on to the picker's listener.
 */
public final class FrameCallback implements PickerCallback {
    public final int kind;
    public final FramesPicker picker;

    public FrameCallback(int kind, FramesPicker picker) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public void onItemPicked(int position, int value, boolean locked) {
        FrameListener listener = picker.listener;
        if (listener == null) return;
        if (locked) {
            listener.onLockedItem();
        } else {
            listener.onFrameSelected(value);
        }
    }
}
