/*
 * Renders an activity's decor view into an ARGB_8888 bitmap and writes it as name + ".png" to a
 * screenshots folder, returning the absolute file.
 */
package albetra.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an activity's decor view into a PNG (needs @GraphicsMode(NATIVE) on the test). */
public final class Screenshots {
    private Screenshots() {}

    public static File capture(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder comes from the screenshots.dir system property, or target/screenshots
        // relative to the working directory; it is created if missing.
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Reusing a name overwrites the earlier PNG.
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // For PNG the quality value is ignored because the format is lossless; compress
            // returning false is reported as an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        }
        return file.getAbsoluteFile();
    }
}
