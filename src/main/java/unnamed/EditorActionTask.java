/*
 * Runs one UI step of an editor operation, chosen by the action code it was built with. Code 0
 * starts the progress display, turns the editor's buttons off and blocks touches on the window.
 * Codes 1 and 2 finish the progress and bring the controls back, then show an out-of-memory or a
 * save-error toast. Any other code is the success path: it also clears the editor's busy flag,
 * refreshes the edited image in the gallery and opens the save dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.image_editor.ImageEditor;

public final class EditorActionTask implements Runnable {
    public final int action;
    public final EditorWorker operation;

    public EditorActionTask(EditorWorker operation, int action) {
        this.action = action;
        this.operation = operation;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                operation.progress.start();
                ImageEditor editor = operation.editor;
                editor.setButtonsEnabled(false);
                // The cast needs the editor's context to be an Activity, or it throws
                // ClassCastException; a finishing activity gets no touch-blocking flag.
                Activity activity = (Activity) editor.getContext();
                if (!activity.isFinishing()) {
                    // Ignore touches while the editor is busy
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                return;
            }
            case 1:
                // The save ends here too, so progress, tools and touch are restored as in case 2.
                operation.progress.setState(EditorProgress.STATE_FINISHED);
                operation.editor.setButtonsEnabled(true);
                operation.editor.clearWindowFlag();
                Toast.makeText(operation.editor.getContext().getApplicationContext(), R.string.err_oom, Toast.LENGTH_LONG).show();
                return;
            case 2: {
                operation.progress.setState(EditorProgress.STATE_FINISHED);
                ImageEditor editor = operation.editor;
                editor.setButtonsEnabled(true);
                editor.clearWindowFlag();
                Toast.makeText(editor.getContext().getApplicationContext(), R.string.err_save_file, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                operation.progress.setState(EditorProgress.STATE_FINISHED);
                ImageEditor editor = operation.editor;
                // Only this path clears busy; codes 1 and 2 leave the flag unchanged.
                editor.busy = false;
                editor.clearWindowFlag();
                editor.setButtonsEnabled(true);
                EditorCallbacks host = editor.callbacks;
                // With no callbacks set, the gallery is not refreshed and no dialog opens, though
                // the controls are still restored.
                if (host != null) {
                    int imageIndex = editor.galleryIndex;
                    MainActivity activity = host.activity;
                    BaseScreenView screen = activity.findScreenView("SCREEN_GALLERY");
                    // Only the one edited item is rebound, for example galleryIndex 4 refreshes
                    // row 4 alone; if the gallery screen is missing or of another type the refresh
                    // is skipped, but the save dialog is still shown.
                    if (screen instanceof GalleryFragment) {
                        ((GalleryFragment) screen).adapter.notifier.notifyRangeChanged(imageIndex, 1, null);
                    }
                    activity.showSaveDialog(imageIndex);
                }
                return;
            }
        }
    }
}
