/*
 * Robolectric tests of the crop screen. Real PNG files are written to disk and reach the crop
 * screen through the camera launcher, the document picker, setWallpaperFromFile or startCrop. The
 * tests then press the toolbar buttons and check the current screen, the cropped file in the
 * cache, the wallpaper that was set and the crop view's options. Helpers find the crop screen by
 * its name and the crop view by its tag, and every click runs the main looper so screen changes
 * land before the assertions.
 */
package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.utils.cropper.CropImageView;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.CropScreenView;
import unnamed.ParcelUtils;

/**
 * J6 background image from the camera and from a file (crop 1:1, then layer 1 shows "cropped_image"), the crop
 * step of J12 (16:9 crop, then dialog_set_wallpaper) and J23 (the crop screen's ratio, flip, rotate and back
 * buttons). Camera and picker results are handed to the registered launchers as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest extends AppTestCase {

    private MainActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 300x200 image: left half red, right half blue. */
    private static void writeImage(File file) throws IOException {
        // The two colours make a flip visible: pixel (0, 0) of the crop is red before a horizontal
        // flip and blue after it.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(150, 0, 300, 200, blue);
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, so the file is complete before the activity
        // decodes it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void assertRatio(int x, int y, int width, int height) {
        // Allows one pixel of rounding. For 16:9 and a width of 1600, the expected height is 1600
        // * 9 / 16 = 900, so heights from 899 to 901 pass.
        assertTrue(width + "x" + height + " is not " + x + ":" + y, Math.abs(height - width * y / (float) x) <= 1f);
    }

    private CropScreenView cropScreen() {
        // findScreenView returns null once the crop screen has closed, which the tests use after
        // crop and back.
        return (CropScreenView) activity.findScreenView("SCREEN_CROP");
    }

    private CropImageView cropView() {
        return (CropImageView) ((FrameLayout) cropScreen().binding.cropContainer).findViewWithTag("TAG_CROP_VIEW");
    }

    private void click(View root, int id) {
        // performClick returns false when no click listener ran, so this fails on a button that is
        // not wired.
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The crop screen shows the picked image at 1:1; "crop" makes it the background of layer 1 and goes back. */
    private void cropToBackground() {
        assertEquals(6, activity.currentScreen);
        CropImageView cropView = cropView();
        assertNotNull(cropView.getWholeImageRect());
        assertTrue(cropView.getCropImageOptions().fixAspectRatio);
        // Deleting the file first makes the decode below prove that this crop wrote it.
        new File(activity.getCacheDir(), "cropped_image").delete();
        click(cropScreen(), R.id.btn_crop_toolbar_crop);

        assertNull(activity.findScreenView("SCREEN_CROP"));
        assertEquals(1, activity.currentScreen);
        assertEquals("cropped_image", activity.selectedParts.get(0).getImageName());
        Bitmap background = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "cropped_image").getPath());
        assertNotNull(background);
        // A square result confirms that the fixed 1:1 ratio held.
        assertEquals(background.getWidth(), background.getHeight());
    }

    @Test
    public void j6_photoOrPickedFileCroppedToTheBackground() throws IOException {
        // camera: the camera app writes the photo to the file behind the FileProvider uri, then answers OK
        activity.takePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        writeImage(ParcelUtils.createCapturedPhotoFile(activity));
        // The reply carries no data intent, because the photo reaches the activity through the
        // file and not through the result.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        cropToBackground();

        // file: the picker answers with the image's uri
        File picked = new File(activity.getCacheDir(), "picked.png");
        writeImage(picked);
        // The second pass runs the same checks, so the activity must accept a new crop after the
        // first one has finished.
        activity.documentLauncher.launch("image/*");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        cropToBackground();
    }

    @Test
    public void j12_wallpaperCropOpensTheWallpaperDialog() throws IOException {
        // setWallpaperFromFile takes the name of a file in the gallery folder of filesDir and
        // opens the crop screen at 16:9.
        writeImage(new File(new File(activity.getFilesDir(), "gallery"), "01_01_2025_10_00_00"));
        activity.setWallpaperFromFile("01_01_2025_10_00_00");
        idle();
        assertEquals(6, activity.currentScreen);
        CropImageView cropView = cropView();
        assertEquals(16, cropView.getCropImageOptions().aspectRatioX);
        assertEquals(9, cropView.getCropImageOptions().aspectRatioY);
        // the wallpaper ratio is fixed: no ratio buttons
        assertEquals(View.GONE, cropScreen().binding.cropPanel.getVisibility());

        click(cropScreen(), R.id.btn_crop_toolbar_crop);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The preview in the wallpaper dialog must already have 16:9 proportions.
        Bitmap preview = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertRatio(16, 9, preview.getWidth(), preview.getHeight());

        // The both button closes the dialog and sets the wallpaper. Reading the FLAG_LOCK bitmap
        // checks that the lock screen received a 16:9 image.
        assertTrue(dialog.findViewById(R.id.btn_wallpaper_both).performClick());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(wallpaper);
        assertRatio(16, 9, wallpaper.getWidth(), wallpaper.getHeight());
    }

    @Test
    public void j23_cropScreenButtons() throws IOException {
        File source = new File(activity.getCacheDir(), "source.png");
        writeImage(source);
        // The crop starts at 1:1 and writes to cropped_image. Unlike the wallpaper crop, this one
        // shows the panel of ratio buttons.
        activity.startCrop(Uri.fromFile(source), 1, 1, Uri.fromFile(new File(activity.getCacheDir(), "cropped_image")), false);
        idle();
        CropScreenView screen = cropScreen();
        assertEquals(View.VISIBLE, screen.binding.cropPanel.getVisibility());

        // ratio 3:4, tapped again: free
        click(screen, R.id.btn_crop_34);
        assertTrue(screen.binding.btnCrop34.isSelected());
        Bitmap cropped = cropView().getCroppedImage();
        assertRatio(3, 4, cropped.getWidth(), cropped.getHeight());
        // Tapping the selected ratio again deselects it and turns off the fixed aspect ratio.
        click(screen, R.id.btn_crop_34);
        assertFalse(screen.binding.btnCrop34.isSelected());
        assertFalse(cropView().getCropImageOptions().fixAspectRatio);

        // flip popup: horizontally puts the blue half on the left
        click(screen, R.id.btn_crop_toolbar_flip);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.btn_popup_flip_horizontally).performClick());
        idle();
        assertFalse(popup.isShowing());
        // After the horizontal flip, the left edge of the crop comes from the blue half, so pixel
        // (0, 0) is blue.
        assertEquals(Color.BLUE, cropView().getCroppedImage().getPixel(0, 0));

        // rotate by the options' step
        click(screen, R.id.btn_crop_toolbar_rotate);
        // One rotation step here is 90 degrees, which swaps the sides of the 300x200 image, so the
        // whole image rect becomes 200 wide.
        assertEquals(90, cropView().getRotatedDegrees());
        assertEquals(200, cropView().getWholeImageRect().width());

        // back: the crop screen closes without a result
        click(screen, R.id.btn_crop_toolbar_back);
        assertNull(activity.findScreenView("SCREEN_CROP"));
        assertEquals(1, activity.currentScreen);
        // Back clears the screen's request and writes no cropped_image, because nothing was
        // cropped.
        assertNull(screen.viewModel.request.getValue());
        assertFalse(new File(activity.getCacheDir(), "cropped_image").exists());
    }
}
