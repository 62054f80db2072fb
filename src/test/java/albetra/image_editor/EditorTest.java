package albetra.image_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.After;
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
import unnamed.PurchaseState;
import unnamed.RecorderListener;
import unnamed.StickerOverlayView;
import albetra.utils.cropper.CropImageView;

/**
 * J13-J18: the image editor opened from the main menu (the avatar) or from a gallery slot, its colour filters,
 * frames, stickers and crop, and saving the edited image, driven through the editor's own buttons and lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorSettings settings;
    private java.util.TreeMap<Integer, String> savedGallery;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the editor's background threads have delivered. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            SystemClock.sleep(5);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    private void click(int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private void clickItem(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        assertTrue(holder.itemView.performClick());
        idle();
    }

    private Bitmap image() {
        return editor.viewModel.image.getValue();
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        editor = activity.findViewById(R.id.image_editor);
        settings = activity.findViewById(R.id.editor_settings);
        // PurchaseState is one instance for the whole run: its gallery is put back after each test
        savedGallery = new java.util.TreeMap<>(PurchaseState.cache.getInstance().gallery);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PurchaseState.cache.getInstance().gallery.clear();
        PurchaseState.cache.getInstance().gallery.putAll(savedGallery);
    }

    private void openFromMenu() {
        click(R.id.btn_menu_editor);
        waitFor(() -> image() != null);
        assertEquals(8, activity.currentScreen);
        assertEquals(-1, editor.frameIndex);
    }

    /** A gallery slot holding a 40x30 blue image; returns its file. */
    private File gallerySlot(int slot) throws Exception {
        File file = ParcelUtils.createGalleryFile(activity);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PurchaseState.cache.getInstance().setGalleryItem(slot, file.getName());
        return file;
    }

    private void openFromGallery(int slot, File file) {
        new DispatchRunnable(new RecorderListener(activity), file.getName(), slot).run();
        waitFor(() -> image() != null);
        assertEquals(8, activity.currentScreen);
        assertEquals(slot, editor.frameIndex);
        assertEquals(file.getAbsolutePath(), editor.pendingPath);
    }

    private void applyFirstFrame() {
        click(R.id.btn_editor_menu_frames);
        assertEquals(ImageEditor.Mode.FRAMES, editor.mode);
        clickItem(settings.views.framesPicker.views.list, 0);
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.frame.getValue());
        click(R.id.btn_editor_menu_apply);
        assertEquals(ImageEditor.Mode.DEFAULT, editor.mode);
    }

    // J13
    @Test
    public void openFromMenuAndBackWithoutChanges() {
        openFromMenu();
        click(R.id.btn_editor_menu_back);
        assertEquals(1, activity.currentScreen);
        assertNull(image());
    }

    @Test
    public void openFromGallerySlotAndBackAsksToSave() throws Exception {
        File file = gallerySlot(0);
        openFromGallery(0, file);
        assertEquals(40, image().getWidth());
        applyFirstFrame();
        assertTrue(editor.hasUnsavedChanges);
        click(R.id.btn_editor_menu_back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // close: changes dropped, back to the screen the editor came from
        assertTrue(dialog.findViewById(R.id.iv_dialog_close).performClick());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.currentScreen);
        assertNull(image());
    }

    @Test
    public void backWithChangesSavesFromTheDialog() throws Exception {
        File file = gallerySlot(3);
        openFromGallery(3, file);
        applyFirstFrame();
        click(R.id.btn_editor_menu_back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.findViewById(R.id.btn_save_changes).performClick());
        idle();
        waitFor(() -> !editor.busy && !editor.hasUnsavedChanges);
        assertTrue(Color.red(BitmapFactory.decodeFile(file.getAbsolutePath()).getPixel(0, 0)) > 200);
    }

    // J14
    @Test
    public void colourFilter() {
        openFromMenu();
        Bitmap before = image();
        RecyclerView filters = settings.views.colorFilterPicker.views.list;
        clickItem(filters, 0);
        assertEquals(ImageEditor.Mode.COLOR_FILTERS, editor.mode);
        assertEquals((int) settings.views.colorFilterPicker.adapter.colorFilters.get(0), editor.filterColor);
        assertNotNull(ImageEditor.findImageFilterView(editor));
        assertEquals(0, settings.views.colorFilterPicker.adapter.selectedPosition);
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        assertNull(ImageEditor.findImageFilterView(editor));
        assertFalse(image().sameAs(before));
        assertTrue(editor.hasUnsavedChanges);
    }

    // J15
    @Test
    public void frame() {
        openFromMenu();
        applyFirstFrame();
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.savedFrame);
        Bitmap framed = editor.getMainBitmap();
        int corner = framed.getPixel(0, 0);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 100);
        // back in the frames mode drops a new pick and keeps the applied frame
        click(R.id.btn_editor_menu_frames);
        clickItem(settings.views.framesPicker.views.list, 1);
        assertEquals(Integer.valueOf(R.drawable.frame_2), editor.viewModel.frame.getValue());
        click(R.id.btn_editor_menu_back);
        assertEquals(Integer.valueOf(R.drawable.frame_1), editor.viewModel.frame.getValue());
    }

    private void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // J16
    @Test
    public void stickers() {
        openFromMenu();
        Bitmap before = image();
        click(R.id.btn_editor_menu_stickers);
        assertEquals(ImageEditor.Mode.STICKERS, editor.mode);
        StickerOverlayView stickerView = ImageEditor.findImageStickerView(editor);
        assertNotNull(stickerView);
        RecyclerView list = settings.views.stickerPicker.views.list;
        assertEquals(34, list.getAdapter().getItemCount());
        clickItem(list, 0);
        assertEquals(1, stickerView.stickerStore.stickers.size());
        StickerViewItem item = stickerView.getCurrentItem();
        assertNotNull(item);
        stickerView.draw(new android.graphics.Canvas(Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888)));
        // move
        int x = item.getPosX();
        float cx = item.getHelpBoxRect().exactCenterX();
        float cy = item.getHelpBoxRect().exactCenterY();
        touch(stickerView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickerView, MotionEvent.ACTION_MOVE, cx + 20, cy + 10);
        touch(stickerView, MotionEvent.ACTION_UP, cx + 20, cy + 10);
        assertEquals(x + 20, item.getPosX());
        // rotate and scale with the bottom-right button
        stickerView.draw(new android.graphics.Canvas(Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888)));
        float scale = item.getScale();
        float rx = item.getRotateDstRect().centerX();
        float ry = item.getRotateDstRect().centerY();
        touch(stickerView, MotionEvent.ACTION_DOWN, rx, ry);
        touch(stickerView, MotionEvent.ACTION_MOVE, rx + 30, ry - 5);
        touch(stickerView, MotionEvent.ACTION_UP, rx + 30, ry - 5);
        assertNotEquals(scale, item.getScale(), 0.0001f);
        assertNotEquals(0f, item.getRotateAngle(), 0.0001f);
        // delete with the top-left button
        stickerView.draw(new android.graphics.Canvas(Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(stickerView, MotionEvent.ACTION_DOWN, item.getDeleteDstRect().centerX(), item.getDeleteDstRect().centerY());
        assertTrue(stickerView.stickerStore.stickers.isEmpty());
        // add one more and apply: it is drawn into the image
        clickItem(list, 1);
        assertEquals(1, stickerView.stickerStore.stickers.size());
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        assertNull(ImageEditor.findImageStickerView(editor));
        assertFalse(image().sameAs(before));
    }

    // J17
    @Test
    public void crop() throws Exception {
        File file = gallerySlot(1);
        openFromGallery(1, file);
        click(R.id.btn_editor_menu_crop);
        assertEquals(ImageEditor.Mode.CROP, editor.mode);
        CropImageView cropView = (CropImageView) editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW");
        assertNotNull(cropView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_editor_menu_crop_rotate).getVisibility());
        click(R.id.btn_crop_variant_11);
        assertTrue(activity.findViewById(R.id.btn_crop_variant_11).isSelected());
        click(R.id.btn_editor_menu_crop_rotate);
        click(R.id.btn_editor_menu_apply);
        waitFor(() -> editor.mode == ImageEditor.Mode.DEFAULT);
        assertNull(editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW"));
        assertEquals(View.VISIBLE, editor.viewBinding.imageView.getVisibility());
        assertEquals(image().getWidth(), image().getHeight());
    }

    // J18
    @Test
    public void saveNewImageToAFreeSlot() {
        openFromMenu();
        applyFirstFrame();
        int filled = 0;
        for (String name : PurchaseState.cache.getInstance().gallery.values()) {
            if (!name.isEmpty()) filled++;
        }
        final int before = filled;
        click(R.id.btn_editor_menu_save);
        waitFor(() -> {
            int now = 0;
            for (String name : PurchaseState.cache.getInstance().gallery.values()) {
                if (!name.isEmpty()) now++;
            }
            return now == before + 1;
        });
    }

    @Test
    public void saveOverwritesTheSlotItCameFrom() throws Exception {
        File file = gallerySlot(2);
        openFromGallery(2, file);
        applyFirstFrame();
        click(R.id.btn_editor_menu_save);
        waitFor(() -> !editor.busy && !editor.hasUnsavedChanges);
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        int corner = saved.getPixel(0, 0);
        assertTrue(Color.red(corner) > 200);
        assertEquals(file.getName(), PurchaseState.cache.getInstance().gallery.get(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
