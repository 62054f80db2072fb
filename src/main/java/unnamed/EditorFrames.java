package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Frames of the image editor: a frame is a drawable resource drawn over the whole image.
 */
public final class EditorFrames {
    private EditorFrames() {
    }

    /**
     * Returns a copy of the image with the frame drawn over it; the image itself without a frame, null without
     * an image.
     */
    public static Bitmap applyFrame(Context context, Bitmap image, Integer frameResId) {
        if (image == null || frameResId == null) {
            return image;
        }
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = ContextCompat.getDrawable(context, frameResId);
        if (frame != null) {
            frame.setBounds(0, 0, result.getWidth(), result.getHeight());
            frame.draw(new Canvas(result));
        }
        return result;
    }
}
