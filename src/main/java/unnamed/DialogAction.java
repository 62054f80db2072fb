package unnamed;

import albetra.core.activity.MainActivity;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Buttons of the editor's save-changes dialog: kind 0 saves the edited image, kind 1 drops the changes and
 * leaves the editor for the screen it was opened from.
 */
public final class DialogAction implements Runnable {
    public final EditorCallbacks callbacks;
    public final int kind;

    public DialogAction(EditorCallbacks callbacks, int kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = callbacks.activity;
        ImageEditor editor = (ImageEditor) ((EditorScreenBinding) activity.screenBinding.editorScreen).imageEditor;
        if (kind == 0) {
            editor.saveImage();
        } else {
            editor.reset();
            activity.setDataScreen(activity.editorFromScreen);
            activity.editorFromScreen = 1;
        }
    }
}
