package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Load and save thread of the image editor. Kind 0 decodes the gallery file pendingPath into the editor's
 * image. Kind 1 writes the edited image (with its frame) back over that file, the gallery slot galleryIndex;
 * its UI steps are the EditorActionTasks 0 (busy), 1 (out of memory), 2 (write failed) and 3 (saved).
 */
public final class EditorWorker extends Thread {
    public final ImageEditor editor;
    public final int kind;
    public final EditorProgress progress;

    public EditorWorker(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
        this.progress = new EditorProgress(editor);
    }

    @Override
    public void run() {
        final String path = editor.pendingPath;
        if (kind == 0) {
            final Bitmap bitmap;
            try {
                bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            } catch (OutOfMemoryError e) {
                editor.runOnUi(new EditorAction(editor, 6));
                return;
            }
            if (bitmap == null || isInterrupted()) return;
            editor.runOnUi(() -> {
                if (!isInterrupted()) {
                    editor.viewModel.image.setValue(bitmap);
                }
            });
            return;
        }
        editor.busy = true;
        editor.runOnUi(new EditorActionTask(this, 0));
        try {
            Bitmap bitmap = editor.getMainBitmap();
            boolean written = false;
            if (bitmap != null && path != null) {
                try (FileOutputStream stream = new FileOutputStream(new File(path))) {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
            }
            if (!written) {
                editor.runOnUi(new EditorActionTask(this, 2));
                return;
            }
            editor.hasUnsavedChanges = false;
            editor.runOnUi(new EditorActionTask(this, 3));
        } catch (OutOfMemoryError e) {
            editor.runOnUi(new EditorActionTask(this, 1));
        } catch (IOException e) {
            editor.runOnUi(new EditorActionTask(this, 2));
        }
    }
}
