package unnamed;

import android.app.Activity;
import android.widget.Toast;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.image_editor.ImageEditor;

public final class EditorActionTask implements Runnable {
    public final int action;
    public final EditorOperation operation;

    public EditorActionTask(EditorOperation operation, int action) {
        this.action = action;
        this.operation = operation;
    }

    @Override
    public final void run() {
        int action = this.action;
        EditorOperation operation = this.operation;
        switch (action) {
            case 0: {
                operation.progress.start();
                ImageEditor editor = operation.editor;
                editor.setEditing(false);
                Activity activity = (Activity) editor.getContext();
                if (!activity.isFinishing()) {
                    // Ignore touches while the editor is busy
                    activity.getWindow().setFlags(16, 16);
                }
                return;
            }
            case 1:
                Toast.makeText(operation.editor.getContext().getApplicationContext(), R.string.err_oom, 1).show();
                return;
            case 2: {
                operation.progress.setState(3);
                ImageEditor editor = operation.editor;
                editor.setEditing(true);
                editor.clearWindowFlag();
                Toast.makeText(editor.getContext().getApplicationContext(), R.string.err_save_file, 0).show();
                return;
            }
            default: {
                operation.progress.setState(3);
                ImageEditor editor = operation.editor;
                editor.busy = false;
                editor.clearWindowFlag();
                editor.setEditing(true);
                EditorHost host = editor.callbacks;
                if (host != null) {
                    int imageIndex = editor.imageIndex;
                    MainActivity activity = host.activity;
                    Screen screen = activity.findScreen("SCREEN_GALLERY");
                    if (screen instanceof GalleryScreen) {
                        ((GalleryScreen) screen).adapter.observers.notifyRangeChanged(imageIndex, 1, null);
                    }
                    activity.openImage(imageIndex);
                }
                return;
            }
        }
    }
}
