/*
 * Passes sticker picker events to the editor through the settings' listener, which is cast to
 * EditorHolder. A picked sticker id goes to the editor's sticker view, and a locked item opens the
 * store.
 */
package unnamed;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Listener (kind 6) of the sticker picker of ImageEditorSettings: a picked sticker is added to the editor's
 * sticker layer.
 */
public final class StickerPickerListener {
    public final int kind;
    public final ImageEditorSettings settings;

    public StickerPickerListener(int kind, ImageEditorSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    public final void onStickerSelected(int stickerResId) {
        ImageEditorListener listener = settings.listener;
        // With no listener there is no editor to reach, so the pick is dropped.
        if (listener == null) return;
        ImageEditor editor = ((EditorHolder) listener).editor;
        editor.postToStickerView(stickerResId);
    }

    public final void onLockedItem() {
        ImageEditorListener listener = settings.listener;
        if (listener != null) {
            ((EditorHolder) listener).openStore();
        }
    }
}
