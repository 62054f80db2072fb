package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Renders the editor's image with its frame off the main thread and shows it in main_image, unless a newer
 * render replaced this one meanwhile (interrupt).
 */
public final class ResultRenderThread extends Thread {
    public final ImageEditor editor;
    public final Context context;
    public final Bitmap bitmap;
    public final Integer frame;

    public ResultRenderThread(ImageEditor editor, Context context, Bitmap bitmap, Integer frame) {
        this.editor = editor;
        this.context = context;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void run() {
        final Bitmap result;
        try {
            result = EditorFrames.applyFrame(context, bitmap, frame);
        } catch (OutOfMemoryError e) {
            editor.runOnUi(new EditorAction(editor, 6));
            return;
        }
        if (isInterrupted()) return;
        editor.runOnUi(() -> {
            if (!isInterrupted()) {
                editor.viewBinding.imageView.setImageBitmap(result);
            }
        });
    }
}
