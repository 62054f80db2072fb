package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Commits the stickers: draws them into a copy of the editor's image, mapped from the overlay's (screen)
 * coordinates to the image's pixels, and hands the result to the editor (CommitCallback kind 2). Help boxes
 * and their buttons are hidden first, so they are never drawn into the image.
 */
public final class StickerMergeThread extends Thread {
    public final ImageEditor editor;
    public final Runnable onSuccess;

    public StickerMergeThread(ImageEditor editor, Runnable onSuccess) {
        this.editor = editor;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        final ImageEditor editor = this.editor;
        final Runnable onSuccess = this.onSuccess;
        StickerOverlayView stickerView = ImageEditor.findImageStickerView(editor);
        Bitmap image = editor.viewModel.image.getValue();
        if (stickerView == null || image == null || stickerView.stickerStore.stickers.isEmpty()) {
            // Nothing to draw: the overlay just goes away.
            editor.runOnUi(() -> editor.removeStickerView(onSuccess));
            return;
        }
        try {
            Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Matrix viewToImage = new Matrix();
            editor.viewBinding.imageView.getImageViewMatrix().invert(viewToImage);
            canvas.concat(viewToImage);
            for (StickerViewItem item : stickerView.stickerStore.stickers.values()) {
                item.setShowHelpBox(false);
                item.draw(canvas, editor.getContext(), stickerView.getDeleteBitmap(), stickerView.getRotateBitmap());
            }
            editor.runWithBitmapCopy(result, new CommitCallback(editor, onSuccess, 2), null);
        } catch (OutOfMemoryError e) {
            editor.runOnUi(new EditorAction(editor, 6));
        }
    }
}
