/*
 * Robolectric tests that open the image editor in MainActivity and drive it through its own
 * buttons and pickers. They then check the editor's view-model bitmap, its mode, its gallery slot
 * and the files written to disk. setUp builds a fresh activity for each test, and bind looks up
 * the activity, editor and settings views again whenever the controller recreates the activity, as
 * buy does after reporting purchases. Each click and list tap idles the main looper afterwards so
 * that posted work runs. waitFor keeps spinning the looper until work done off the main thread
 * becomes visible. openFromMenu and openFromGallery are the two ways in, and cropSquare is a
 * shared step that leaves unsaved changes.
 */
package albetra.image_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.AppTestCase;
import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.utils.cropper.CropImageView;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import unnamed.DispatchRunnable;
import unnamed.ParcelUtils;
import unnamed.ProductPrices;
import unnamed.PurchaseState;
import unnamed.RecorderListener;
import unnamed.StickerOverlayView;

/**
 * J13-J18: the image editor opened from the main menu (the avatar) or from a gallery slot, its colour filters,
 * frames, stickers and crop, and saving the edited image, driven through the editor's own buttons and lists.
 * Filters, frames and stickers are store packs: a test buys them first (Google Play's report handed to
 * BillingManager's listener), or finds them locked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTestCase {

    /**
     * These are set by bind and replaced after each recreate, so a test must read them again
     * rather than keep views it looked up before a recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorSettings settings;

    /**
     * Runs the tasks queued on the main looper that are due now; Robolectric runs posted work only
     * when the looper is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the editor's background threads have delivered. */
    private static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, and the deadline is checked before each idle,
        // so a condition that never becomes true fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // The short sleep gives background threads time to progress between looper passes.
            SystemClock.sleep(10);
        }
        // One more idle after the condition holds runs whatever the delivering thread posted next.
        idle();
    }

    private void click(int id) {
        // performClick returns false when the view has no click listener, so the assertion also
        // checks that the button is wired up.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private void clickItem(RecyclerView list, int position) {
        // Idling first lets a newly shown RecyclerView lay out; otherwise
        // findViewHolderForAdapterPosition could return null.
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        idle();
    }

    private Bitmap image() {
        // The editor's current working bitmap; j13 shows it is null again after leaving the
        // editor.
        return editor.viewModel.image.getValue();
    }

    private void bind() {
        // controller.get returns the current activity instance, which changes after recreate; the
        // idle lets its startup work finish before views are looked up.
        activity = controller.get();
        idle();
        editor = activity.findViewById(R.id.image_editor);
        settings = activity.findViewById(R.id.editor_settings);
    }

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bind();
    }

    /** Google Play reports the packs bought; the pickers read them when the activity is made again. */
    private void buy(String... packs) throws Exception {
        List<Purchase> purchases = new ArrayList<>();
        for (String pack : packs) {
            // Each purchase is built from JSON whose productId is the pack name, with a token made
            // from that name, purchaseState 0, acknowledged false and a fixed signature.
            purchases.add(new Purchase("{\"productId\":\"" + pack + "\",\"purchaseToken\":\"token-" + pack
                    + "\",\"purchaseState\":0,\"acknowledged\":false}", "signature"));
        }
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The activity's purchase manager is called directly with an OK result, in place of a
        // report from the billing client.
        activity.purchaseManager.onPurchasesUpdated(ok, purchases);
        // After recreate, the old editor and settings references point at the discarded activity,
        // so bind must run before any further click.
        controller.recreate();
        bind();
    }

    private void openFromMenu() {
        click(R.id.btn_menu_editor);
        // The image arrives asynchronously, so the test waits for it; a gallery index of -1 marks
        // an image that came from no slot.
        waitFor(() -> image() != null);
        assertEquals(8, activity.currentScreen);
        assertEquals(-1, editor.galleryIndex);
    }

    /** Opens a slot holding a 40x30 image (left half red, right blue), as its edit button does; returns the file. */
    private File openFromGallery(int slot) throws Exception {
        File file = ParcelUtils.createGalleryFile(activity);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Blue fills the whole bitmap, then the clip restricts the red fill to x 0..19, giving the
        // halves that j17 traces through rotate and flip.
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 20, 30);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact pixel comparisons in j17 hold after the image is
            // loaded back; the quality argument does not matter for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The slot is registered in the stored gallery before the edit is dispatched, so the
        // editor opens a slot that already holds this file.
        PurchaseState.cache.getInstance().setGalleryItem(slot, file.getName());
        // Runs the slot's edit action synchronously on the test thread, passing the file name and
        // the slot.
        new DispatchRunnable(new RecorderListener(activity), file.getName(), slot).run();
        waitFor(() -> image() != null);
        assertEquals(8, activity.currentScreen);
        assertEquals(slot, editor.galleryIndex);
        return file;
    }

    /** Crop mode, ratio 1:1, apply: the image becomes square. */
    private void cropSquare() {
        click(R.id.btn_editor_menu_crop);
        // Crop mode adds a view tagged TAG_CROP_VIEW to the editor container, and applying removes
        // it again.
        assertEquals(ImageEditor.Mode.CROP, editor.mode);
        assertNotNull(editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW"));
        click(R.id.btn_crop_variant_11);
        click(R.id.btn_editor_menu_apply);
        // The crop is applied asynchronously; the mode returning to DEFAULT shows that the new
        // bitmap has been delivered.
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        assertNull(editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW"));
        // From the 40x30 gallery image the square comes out 30 wide, as the overwrite test reads
        // back from the file.
        assertEquals(image().getWidth(), image().getHeight());
    }

    @Test
    public void j13_openFromMenuOrSlot_backAsksToSaveChanges() throws Exception {
        // When the image came from the menu and nothing changed, back returns to screen 1 and
        // clears the image.
        openFromMenu();
        click(R.id.btn_editor_menu_back);
        assertEquals(1, activity.currentScreen);
        assertNull(image());

        File file = openFromGallery(0);
        cropSquare();
        assertTrue(editor.hasUnsavedChanges);
        click(R.id.btn_editor_menu_back);
        // The crop set hasUnsavedChanges, so back shows a dialog instead of leaving the editor.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // close: changes dropped, back to the screen the editor came from
        assertTrue(dialog.findViewById(R.id.iv_dialog_close).performClick());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.currentScreen);
        assertNull(image());
        // The file is still 40 wide, so closing the dialog did not write the crop to disk.
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void lockedPacksOpenTheStore() {
        // No pack was bought, so tapping the first frame switches to screen 7 and sets no frame in
        // the view model.
        openFromMenu();
        click(R.id.btn_editor_menu_frames);
        clickItem(settings.views.framesPicker.views.list, 0);
        assertEquals(7, activity.currentScreen);
        assertNull(editor.viewModel.frame.getValue());
    }

    @Test
    public void j14_colourFilter() throws Exception {
        buy(ProductPrices.PACK_COLOR_FILTERS);
        openFromMenu();
        Bitmap before = image();
        // Tapping a filter enters COLOR_FILTERS mode and sets the editor's filter colour to the
        // adapter's first colour.
        clickItem(settings.views.colorFilterPicker.views.list, 0);
        assertEquals(ImageEditor.Mode.COLOR_FILTERS, editor.mode);
        assertEquals((int) settings.views.colorFilterPicker.adapter.colorFilters.get(0), editor.filterColor);
        // the add button opens brightness, contrast and saturation
        click(R.id.iv_add_color_filter);
        assertEquals(View.VISIBLE, settings.views.colorFilterSettings.getVisibility());
        ((SeekBar) activity.findViewById(R.id.seek_param_brightness)).setProgress(150);
        assertEquals(1.5f, ImageEditor.findImageFilterView(editor).getBrightness(), 0.001f);
        click(R.id.iv_done);
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        // Apply removes the filter overlay and bakes the filter into a new bitmap that differs
        // from the one held before.
        assertNull(ImageEditor.findImageFilterView(editor));
        assertFalse(image().sameAs(before));
        assertTrue(editor.hasUnsavedChanges);
    }

    @Test
    public void j15_frame() throws Exception {
        buy(ProductPrices.PACK_FRAMES);
        openFromMenu();
        click(R.id.btn_editor_menu_frames);
        clickItem(settings.views.framesPicker.views.list, 0);
        click(R.id.btn_editor_menu_apply);
        // Applying a frame finishes synchronously: the mode is DEFAULT straight after the click,
        // with no waitFor.
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode);
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.savedFrame);
        // The test expects frame_1 to leave a strongly red, low-green pixel at the top-left corner
        // of the main bitmap.
        int corner = editor.getMainBitmap().getPixel(0, 0);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 100);
        // apply without a new pick keeps it
        click(R.id.btn_editor_menu_frames);
        click(R.id.btn_editor_menu_apply);
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.savedFrame);
        // back in the frames mode drops a new pick and keeps the applied frame
        click(R.id.btn_editor_menu_frames);
        clickItem(settings.views.framesPicker.views.list, 1);
        // The new pick only previews frame_2 in the view model's frame; savedFrame still holds
        // frame_1, which back restores.
        assertEquals(Integer.valueOf(R.drawable.frame_2), editor.viewModel.frame.getValue());
        click(R.id.btn_editor_menu_back);
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.frame.getValue());
    }

    private void touch(View view, int action, float x, float y) {
        // Builds the event with downTime 0 and the current uptime, dispatches it through the
        // view's own touch handling, then returns it to the pool with recycle.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drawing places the sticker's box and buttons. */
    private static void draw(View view) {
        // The sticker rects read afterwards are placed by drawing, so j16 draws again before each
        // drag that targets a button.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void drag(View view, float x, float y, float dx, float dy) {
        // A single MOVE between DOWN and UP, so the view receives the whole offset in one step.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void j16_stickers() throws Exception {
        buy(ProductPrices.PACK_STICKERS);
        openFromMenu();
        Bitmap before = image();
        click(R.id.btn_editor_menu_stickers);
        // The sticker overlay exists once sticker mode has been entered.
        StickerOverlayView stickerView = ImageEditor.findImageStickerView(editor);
        RecyclerView list = settings.views.stickerPicker.views.list;
        assertEquals(34, list.getAdapter().getItemCount());
        clickItem(list, 0);
        // Tapping a list entry adds a sticker and makes it the current item.
        StickerViewItem item = stickerView.getCurrentItem();
        draw(stickerView);
        // move the box; rotate and scale with the bottom-right button
        int x = item.getPosX();
        drag(stickerView, item.getHelpBoxRect().exactCenterX(), item.getHelpBoxRect().exactCenterY(), 20, 10);
        // Dragging from the box centre moves the box by exactly the x offset of the drag, 20.
        assertEquals(x + 20, item.getPosX());
        draw(stickerView);
        float scale = item.getScale();
        // Dragging the bottom-right button by (30, -5) changes both the scale and the angle from
        // their starting values.
        drag(stickerView, item.getRotateDstRect().centerX(), item.getRotateDstRect().centerY(), 30, -5);
        assertNotEquals(scale, item.getScale(), 0.0001f);
        assertNotEquals(0f, item.getRotateAngle(), 0.0001f);
        // dragged onto the centre it would be smaller than the minimum: the last size stays
        draw(stickerView);
        scale = item.getScale();
        // The offsets move the button to one pixel right of and below the box centre.
        drag(stickerView, item.getRotateDstRect().centerX(), item.getRotateDstRect().centerY(),
                item.getHelpBoxRect().exactCenterX() - item.getRotateDstRect().centerX() + 1,
                item.getHelpBoxRect().exactCenterY() - item.getRotateDstRect().centerY() + 1);
        assertEquals(scale, item.getScale(), 0.0001f);
        // delete with the top-left button
        draw(stickerView);
        // A zero-length drag acts as a tap on the delete button and empties the sticker store.
        drag(stickerView, item.getDeleteDstRect().centerX(), item.getDeleteDstRect().centerY(), 0, 0);
        assertTrue(stickerView.stickerStore.stickers.isEmpty());
        // add one more and apply: it is drawn into the image
        clickItem(list, 1);
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        // Apply removes the overlay and draws the sticker into a new bitmap.
        assertNull(ImageEditor.findImageStickerView(editor));
        assertFalse(image().sameAs(before));
    }

    @Test
    public void j17_cropRatioRotateFlip() throws Exception {
        openFromGallery(1);
        click(R.id.btn_editor_menu_crop);
        CropImageView cropView = (CropImageView) editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW");
        click(R.id.btn_crop_variant_21);
        assertTrue(activity.findViewById(R.id.btn_crop_variant_21).isSelected());
        click(R.id.btn_editor_menu_crop_rotate);
        // One rotate step turns the crop image by 90 degrees.
        assertEquals(90, cropView.getRotatedDegrees());
        click(R.id.btn_editor_menu_crop_flip);
        // Flip opens a popup window, and its vertical flip button is clicked through the popup's
        // content view.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_popup_flip_vertically).performClick());
        idle();
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        assertEquals(View.VISIBLE, editor.viewBinding.imageView.getVisibility());
        // the 40x30 image turned upright (30x40, red half on top), flipped (red below), cropped 2:1 at its full width
        assertEquals(30, image().getWidth());
        assertEquals(15, image().getHeight());
        assertEquals(Color.BLUE, image().getPixel(0, 0));
        assertEquals(Color.RED, image().getPixel(0, 14));
    }

    @Test
    public void j18_saveNewImageToAFreeSlot() {
        openFromMenu();
        // The free slot is read before saving, because saving fills it.
        int slot = PurchaseState.cache.getInstance().findEmptySlot();
        click(R.id.btn_editor_menu_save);
        // The save finishes off the main thread; the slot's entry stops being empty once the new
        // file name is stored.
        waitFor(() -> !PurchaseState.cache.getInstance().getGalleryItems().get(slot).isEmpty());
    }

    @Test
    public void j18_saveOverwritesTheSlotItCameFrom() throws Exception {
        File file = openFromGallery(2);
        cropSquare();
        // back offers to save the changes: save
        click(R.id.btn_editor_menu_back);
        // Save in the dialog writes the cropped image back over the file the slot points to.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_changes).performClick());
        waitFor(() -> !editor.busy && !editor.hasUnsavedChanges);
        // A width of 30 is the square crop of the 40x30 image, read straight from the slot's file.
        assertEquals(30, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The slot keeps the same file name, so the save replaced the file rather than adding a
        // new one.
        assertEquals(file.getName(), PurchaseState.cache.getInstance().getGalleryItems().get(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
