package albetra.utils.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import albetra.core.AppTestCase;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * CropImageView's rule: with a fixed aspect ratio the crop keeps that ratio after the image was rotated and
 * when it is written to the output uri shrunk to the requested size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void assertRatio(int x, int y, Bitmap bitmap) {
        float expectedHeight = bitmap.getWidth() * y / (float) x;
        assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight() + " is not " + x + ":" + y,
                Math.abs(bitmap.getHeight() - expectedHeight) <= 1f);
    }

    @Test
    public void fixedRatioKeptAfterRotateAndWhenShrunkToTheRequestedSize() throws Exception {
        // A landscape 300x200 image, loaded through its file uri.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File sourceFile = new File(context.getCacheDir(), "crop_source.png");
        try (FileOutputStream out = new FileOutputStream(sourceFile)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageOptions options = new CropImageOptions();
        options.aspectRatioX = 16;
        options.aspectRatioY = 9;
        options.fixAspectRatio = true;
        CropImageView view = new CropImageView(context, options);
        view.setImageUriAsync(Uri.fromFile(sourceFile));

        // One rotate tap turns the image upright: 200 wide, 300 high.
        view.rotateImage(options.rotationDegrees);
        assertEquals(new Rect(0, 0, 200, 300), view.getWholeImageRect());

        // Written to the output uri, shrunk to fit 100x100.
        File outputFile = new File(context.getCacheDir(), "crop_output.jpg");
        CropImageView.CropResult[] result = new CropImageView.CropResult[1];
        view.setOnCropImageCompleteListener((v, r) -> result[0] = r);
        view.startCropTask(100, 100, options.outputRequestSizeOptions, Uri.fromFile(outputFile),
                Bitmap.CompressFormat.JPEG, 90);
        assertNull(result[0].getError());
        assertEquals(Uri.fromFile(outputFile), result[0].getUri());
        Bitmap written = BitmapFactory.decodeFile(outputFile.getPath());
        assertEquals(100, written.getWidth());
        assertRatio(16, 9, written);
    }
}
