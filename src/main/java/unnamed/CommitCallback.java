package unnamed;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Runs after a tool's result became the editor's image: the tool's view is removed (kind 0 colour filter,
 * 1 crop, 2 stickers), then onSuccess runs or the editor returns to DEFAULT. The image now differs from the
 * saved one.
 */
public final class CommitCallback implements Runnable {
    public final ImageEditor editor;
    public final Runnable onSuccess;
    public final int kind;

    public CommitCallback(ImageEditor editor, Runnable onSuccess, int kind) {
        this.editor = editor;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public final void run() {
        editor.hasUnsavedChanges = true;
        switch (kind) {
            case 0:
                editor.removeFilterView(onSuccess);
                return;
            case 1:
                editor.showMainImage(onSuccess);
                return;
            default:
                editor.removeStickerView(onSuccess);
        }
    }
}
