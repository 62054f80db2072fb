package unnamed;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Progress of an editor save: the activity's loading animation runs from start() until setState(3) (finished).
 */
public final class EditorProgress {
    public static final int STATE_FINISHED = 3;
    public final ImageEditor editor;

    public EditorProgress(ImageEditor editor) {
        this.editor = editor;
    }

    public final void start() {
        EditorCallbacks callbacks = editor.callbacks;
        if (callbacks != null) {
            callbacks.activity.showLoadingAnimation();
        }
    }

    public final void setState(int state) {
        EditorCallbacks callbacks = editor.callbacks;
        if (state == STATE_FINISHED && callbacks != null) {
            callbacks.activity.hideLoadingAnimation();
        }
    }
}
