package unnamed;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * ImageEditorSettings' listener (kind 7): holds the editor the panel's buttons and pickers act on.
 */
public final class EditorHolder implements ImageEditorListener {
    public final int kind;
    public final ImageEditor editor;

    public EditorHolder(int kind, ImageEditor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    /**
     * A locked (not bought) filter, frame or sticker was tapped: the store opens, and its back returns here.
     */
    public final void openStore() {
        EditorCallbacks callbacks = editor.callbacks;
        if (callbacks != null) {
            callbacks.activity.storeFromScreen = callbacks.activity.currentScreen;
            callbacks.activity.setDataScreen(7);
        }
    }
}
