package unnamed;

import albetra.image_editor.widget.sticker_picker.StickerPicker;

/**
 * Tap on a sticker of the sticker picker, passed on to the picker's listener.
 */
public final class StickerCallback implements PickerCallback {
    public final StickerPicker picker;

    public StickerCallback(StickerPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemPicked(int position, int value, boolean locked) {
        StickerPickerListener listener = picker.listener;
        if (listener == null) return;
        if (locked) {
            listener.onLockedItem();
        } else {
            listener.onStickerSelected(value);
        }
    }
}
