package unnamed;

import android.graphics.Bitmap;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * UI step of ImageEditor.runWithBitmapCopy: the copy becomes the editor's image, then insertImage runs; when
 * memory runs out, onOOM runs instead (or the OOM toast).
 */
public final class BitmapApplyTask implements Runnable {
    public final ImageEditor editor;
    public final Bitmap bitmap;
    public final Runnable insertImage;
    public final Runnable onOOM;
    public final int kind;

    public BitmapApplyTask(ImageEditor editor, Bitmap bitmap, Runnable insertImage, Runnable onOOM, int kind) {
        this.editor = editor;
        this.bitmap = bitmap;
        this.insertImage = insertImage;
        this.onOOM = onOOM;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            editor.viewModel.image.setValue(bitmap);
            if (insertImage != null) {
                insertImage.run();
            }
        } catch (OutOfMemoryError e) {
            if (onOOM != null) {
                onOOM.run();
            } else {
                new EditorAction(editor, 6).run();
            }
        }
    }
}
