/*
 * Drives the gallery flows of MainActivity under Robolectric by clicking the activity's own views
 * and dialogs, then checking the screen number, the slot map and the intents that were started.
 * Each test starts from an activity set up in start, and reads the slot map through
 * PurchaseState.cache: a TreeMap from slot index to file name, where an empty string marks a free
 * slot. Background renders and thumbnail loads finish off the main thread, so waitFor alternates
 * short sleeps with looper time until their result shows, while plain clicks only need idle. Image
 * files sit in a gallery folder under the files directory and are named by the slot values.
 */
package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.image_editor.ImageEditor;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import unnamed.CropRequest;
import unnamed.CropScreenView;
import unnamed.GalleryFragment;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/**
 * The gallery: J8 (save the avatar to a slot, the save dialog, the add-slots dialog), J10 (the gallery screen),
 * the one-time move of the older version's saved avatars into slots (J38 of the notes), J11 (a saved image: edit, save to a folder, share, set wallpaper, remove with undo) and J12 (wallpaper from a
 * gallery image, up to its 16:9 crop; the crop screen has its own tests), each through the activity's own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest extends AppTestCase {

    /**
     * Kept so that finish, and the migration test that rebuilds the activity, can drive the
     * lifecycle down; start and that test both replace it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The network capabilities are set before the activity is built, so the activity sees a
     * connection from onCreate on. The 200 ms of looper time then lets work posted after creation
     * run before a test clicks anything.
     */
    @Before
    public void start() throws Exception {
        // online: the gallery closes behind an interstitial
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
                ShadowNetworkCapabilities.newInstance());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @After
    public void finish() {
        // Each test ends with the activity torn down. The migration test destroys the first
        // controller itself and leaves its rebuilt one to be destroyed here.
        controller.pause().stop().destroy();
    }

    /**
     * Runs only the main-looper tasks that are already due. Work that has to come back from
     * another thread needs waitFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work behind the condition has reported. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep plus 20 ms of looper time, so roughly 5 seconds
        // before the final assert fails with the given message. The sleep gives background threads
        // time to post, and the idle delivers what they posted.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Returns the live map rather than a copy of it, so tests can also put names into it to fill
     * slots without rendering. The cast is unchecked, so a different map type would fail only
     * where it is used.
     */
    @SuppressWarnings("unchecked")
    private static TreeMap<Integer, String> gallery() {
        return (TreeMap<Integer, String>) PurchaseState.cache.getInstance().gallery;
    }

    private void click(View root, int id) {
        // performClick returns true only when a click listener ran, so the assert catches a view
        // with no handler before the looper runs what the click posted.
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    private static Dialog dialog() {
        // The latest dialog is the last one created in this test, so one that was already
        // dismissed fails the isShowing check instead of passing silently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A saved gallery image in slot 0. */
    private String saveImage() throws IOException {
        String name = "01_01_2025_10_00_00";
        File file = new File(new File(activity.getFilesDir(), "gallery"), name);
        // mkdirs because the gallery folder may not exist yet in a fresh app state.
        file.getParentFile().mkdirs();
        // A 320 by 320 solid green PNG gives slot 0 a real file, so the gallery shows one filled
        // slot next to the three default empty ones.
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PurchaseState.cache.getInstance().setGalleryItem(0, name);
        return name;
    }

    private GalleryFragment openGallery() {
        click(activity.findViewById(android.R.id.content), R.id.btn_menu_gallery);
        // In currentScreen, 3 is the gallery; these tests also expect 1 for the creator, 4 for
        // premium, 6 for crop and 8 for the editor.
        assertEquals(3, activity.currentScreen);
        GalleryFragment screen = (GalleryFragment) activity.findScreenView("SCREEN_GALLERY");
        assertNotNull(screen);
        return screen;
    }

    /** The gallery cell at the adapter position, laid out. */
    private static RecyclerView.ViewHolder cell(GalleryFragment screen, int position) {
        // The list is measured and laid out by hand, because a view holder exists for a position
        // only once layout has bound it. The width of 720 pixels is the 360dp width at the xhdpi
        // scale of 2.
        RecyclerView list = screen.findViewById(R.id.rv_gallery);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // scrollToPosition only records the target position. The second layout is what binds the
        // cell, so a position past the first rows, such as the add tile at 4, still gets a holder.
        list.scrollToPosition(position);
        list.layout(0, 0, 720, 1200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder;
    }

    /** The save button of the main menu; the background render reports with the save dialog. */
    private Dialog saveAvatar(int slot) throws InterruptedException {
        // The save button starts a background render. The wait ends when the given slot holds a
        // non-empty name; then the file with that name must have bytes, and the save dialog,
        // recognized by its exit button, must be showing.
        click(activity.findViewById(android.R.id.content), R.id.btn_menu_save);
        waitFor("slot " + slot + " is filled", () -> !gallery().get(slot).isEmpty());
        assertTrue(new File(new File(activity.getFilesDir(), "gallery"), gallery().get(slot)).length() > 0);
        Dialog dialog = dialog();
        assertNotNull("the save dialog", dialog.findViewById(R.id.btn_dialog_exit));
        return dialog;
    }

    @Test
    public void j8_saveTheAvatarToFreeSlotsThenAddSlots() throws Exception {
        // A fresh state has four empty slots, 0 to 3, so the next four saves fill them in the
        // order 0, 1, 2, 3.
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(gallery().values().toArray()));

        // share
        Dialog dialog = saveAvatar(0);
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_share);
        assertFalse(dialog.isShowing());
        // The share intent is popped from the started activities. ACTION_SEND with an EXTRA_STREAM
        // means the saved file was attached.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // set wallpaper: the crop screen (J12), back to the creator screen
        dialog = saveAvatar(1);
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_set_wallpaper);
        assertEquals(6, activity.currentScreen);
        // Back from the crop screen returns to screen 1, so the following saves run from the
        // creator screen again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(1, activity.currentScreen);

        // exit and close
        dialog = saveAvatar(2);
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_exit);
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.currentScreen);
        dialog = saveAvatar(3);
        click(dialog.getWindow().getDecorView(), R.id.iv_dialog_close);
        assertFalse(dialog.isShowing());

        // no free slot: watch the video -> 2 slots more, and the save is retried
        click(activity.findViewById(android.R.id.content), R.id.btn_menu_save);
        // With slots 0 to 3 filled, the save button shows the add-slots dialog, recognized by its
        // watch-video button, instead of rendering.
        dialog = dialog();
        assertNotNull("the add-slots dialog", dialog.findViewById(R.id.btn_dialog_watch_video));
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_watch_video);
        assertFalse(dialog.isShowing());
        // The video grows the map from 4 to 6 entries, adding slots 4 and 5. The retried save
        // takes the lowest free slot, 4, and leaves slot 5 empty.
        assertEquals(6, gallery().size());
        waitFor("the retried save fills slot 4", () -> !gallery().get(4).isEmpty());
        assertEquals("", gallery().get(5));
        assertNotNull(dialog().findViewById(R.id.btn_dialog_exit));

        // buy -> premium screen
        gallery().put(5, "taken");
        click(activity.findViewById(android.R.id.content), R.id.btn_menu_save);
        dialog = dialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_buy);
        assertEquals(4, activity.currentScreen);
        assertEquals(6, gallery().size());
    }

    /** With premium bought, a full gallery gets its 2 slots at once and the save goes on, with no dialog. */
    @Test
    public void premiumAddsSlotsWithoutTheDialog() throws Exception {
        // The purchase report has to leave premiumActive set; the next line checks this before the
        // slots are filled.
        BillingTest.playReports(activity, ProductPrices.PREMIUM_ONE_TIME, 0);
        assertTrue(PurchaseState.cache.getInstance().premiumActive);
        // Marking slots 0 to 3 as taken makes the gallery full without rendering four avatars.
        for (int slot = 0; slot < 4; slot++) {
            gallery().put(slot, "taken");
        }
        click(activity.findViewById(android.R.id.content), R.id.btn_menu_save);
        // The map already has 6 entries right after the click, before any background work is
        // waited on, so premium adds the slots during the click itself.
        assertEquals(6, gallery().size());
        waitFor("the save fills slot 4", () -> !gallery().get(4).isEmpty());
        assertNotNull("the save dialog", dialog().findViewById(R.id.btn_dialog_exit));
    }

    @Test
    public void j10_galleryShowsSlotsAndAddTileAndGoesBack() throws Exception {
        String name = saveImage();
        GalleryFragment screen = openGallery();
        // The adapter list is the slot names followed by a null entry for the add tile. One saved
        // image and three empty slots therefore give five items, with the tile at position 4.
        assertEquals(Arrays.asList(name, "", "", "", null), screen.adapter.items);
        ImageView image = cell(screen, 0).itemView.findViewById(R.id.iv_gallery_image);
        // The thumbnail is decoded off the main thread, and the ImageView holds a BitmapDrawable
        // only once the loaded bitmap has been set.
        waitFor("the thumbnail is loaded", () -> image.getDrawable() instanceof BitmapDrawable);
        // Only a filled slot shows its remove button; on the empty slot 1 the button is gone.
        assertEquals(View.VISIBLE, cell(screen, 0).itemView.findViewById(R.id.iv_gallery_remove).getVisibility());
        assertEquals(View.GONE, cell(screen, 1).itemView.findViewById(R.id.iv_gallery_remove).getVisibility());

        // the add tile offers the add-slots dialog; the video adds 2 empty slots to the list
        assertTrue(cell(screen, 4).itemView.performClick());
        idle();
        Dialog dialog = dialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_watch_video);
        // The two empty slots go in before the trailing null, so the add tile moves from position
        // 4 to position 6 while the map grows to 6 entries.
        assertEquals(Arrays.asList(name, "", "", "", "", "", null), screen.adapter.items);
        assertEquals(6, gallery().size());

        // back: the interstitial is shown, then the creator screen
        click(screen, R.id.btn_gallery_toolbar_back);
        // Exactly one interstitial was shown on leaving the gallery. Afterwards the gallery view
        // is removed, so findScreenView returns null.
        assertEquals(1, activity.adManager.shownCount);
        assertEquals(1, activity.currentScreen);
        assertNull(activity.findScreenView("SCREEN_GALLERY"));
    }

    @Test
    public void j11_savedImageEditSaveShareWallpaperAndRemoveWithUndo() throws Exception {
        String name = saveImage();
        GalleryFragment screen = openGallery();
        // an empty slot opens nothing
        assertTrue(cell(screen, 1).itemView.performClick());
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // share
        assertTrue(cell(screen, 0).itemView.performClick());
        idle();
        Dialog dialog = dialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_share);
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        // save to a folder: the folder picker, then the image is copied into the picked folder
        assertTrue(cell(screen, 0).itemView.performClick());
        idle();
        click(dialog().getWindow().getDecorView(), R.id.btn_dialog_save);
        // pendingImageName holds the image to copy until the folder picker returns its result.
        assertEquals(name, activity.pendingImageName);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Folder is registered under the authority folder, so the picked tree URI resolves to it.
        // Creating the document goes through its call method, and the bytes are written through
        // its openFile into Folder.document.
        Robolectric.setupContentProvider(Folder.class, "folder");
        Folder.document = new File(activity.getCacheDir(), "saved.png");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("folder", "root")));
        idle();
        assertEquals(activity.getString(R.string.file_saved_successfully), ShadowToast.getTextOfLatestToast());
        // Equal lengths show that the whole PNG was copied into the created document.
        assertEquals(new File(new File(activity.getFilesDir(), "gallery"), name).length(), Folder.document.length());

        // remove, then undo from the snackbar
        click(cell(screen, 0).itemView, R.id.iv_gallery_remove);
        // Removing sets the slot to an empty string in both the map and the adapter instead of
        // dropping the entry, so the slot numbering stays the same.
        assertEquals("", gallery().get(0));
        assertEquals("", screen.adapter.items.get(0));
        // The undo button is the Material snackbar's action view, looked up through the activity.
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(undo);
        assertTrue(undo.performClick());
        idle();
        assertEquals(name, gallery().get(0));
        assertEquals(name, screen.adapter.items.get(0));
        // With PurchaseState.instance set to null, the name has to come back from a fresh
        // instance, which is what the assert message calls saved.
        PurchaseState.instance = null;
        assertEquals("the slot is saved", name, gallery().get(0));

        // edit: the editor opens with the image of slot 0
        assertTrue(cell(screen, 0).itemView.performClick());
        idle();
        click(dialog().getWindow().getDecorView(), R.id.btn_dialog_edit);
        // The editor is screen 8. editorFromScreen 3 records the gallery as the screen it was
        // opened from, and galleryIndex 0 ties the editor to slot 0.
        assertEquals(8, activity.currentScreen);
        assertEquals(3, activity.editorFromScreen);
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        assertEquals(0, editor.galleryIndex);
    }

    /** A folder of a documents app: its one new document is a file. */
    public static class Folder extends ContentProvider {
        /**
         * Set by the test before the picker result is delivered. It is static because Robolectric
         * creates the provider instance itself.
         */
        static File document;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method and arguments arrive, the bundle carries one fixed content URI under
            // the key uri, which is where DocumentsContract.createDocument looks for the created
            // document.
            Bundle created = new Bundle();
            created.putParcelable("uri", Uri.parse("content://folder/document/saved.png"));
            return created;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string, such as w or rw, into open flags, so the activity's
            // writes land in the document file.
            return ParcelFileDescriptor.open(document, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * The remaining operations return null or 0; only call and openFile do any work.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void j12_wallpaperFromAGalleryImageIsCroppedAt16To9() throws Exception {
        saveImage();
        GalleryFragment screen = openGallery();
        assertTrue(cell(screen, 0).itemView.performClick());
        idle();
        click(dialog().getWindow().getDecorView(), R.id.btn_dialog_set_wallpaper);
        assertEquals(6, activity.currentScreen);
        // cropFromScreen 3 records the gallery as the screen the crop was opened from.
        assertEquals(3, activity.cropFromScreen);
        CropRequest request = ((CropScreenView) activity.findScreenView("SCREEN_CROP")).viewModel.request.getValue();
        // The crop works on wallpaper.png in the cache directory rather than on the gallery file,
        // with a 16 by 9 ratio and the wallpaper flag set.
        assertEquals(new File(activity.getCacheDir(), "wallpaper.png"), new File(request.uri.getPath()));
        assertEquals(16, request.options.aspectRatioX);
        assertEquals(9, request.options.aspectRatioY);
        assertTrue(request.options.forWallpaper);
    }

    @Test
    public void j8_avatarsSavedByTheOlderVersionMoveIntoSlots() throws Exception {
        // The activity from start is torn down first, so that a freshly created activity reads the
        // preferences prepared below.
        controller.pause().stop().destroy();
        // Three saved avatars as lists of ImagePart: the first with two parts, the second empty,
        // the third with one part.
        ArrayList<ArrayList<ImagePart>> saved = new ArrayList<>();
        saved.add(new ArrayList<>());
        saved.get(0).add(new ImagePart("1.1.png"));
        saved.get(0).add(new ImagePart("2.1.png"));
        saved.add(new ArrayList<>());
        saved.add(new ArrayList<>());
        saved.get(2).add(new ImagePart("1.2.png"));
        // The list is Java-serialized and Base64-encoded into PREF_SAVED_IMAGES with
        // PREF_SAVED_COUNT set to 3. PREF_GALLERY_LIST is removed, so no slots exist yet and the
        // move has to run.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(saved);
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainPrefs", Context.MODE_PRIVATE);
        prefs.edit().remove("PREF_GALLERY_LIST")
                .putString("PREF_SAVED_IMAGES", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                .putInt("PREF_SAVED_COUNT", 3).commit();
        // Dropping the cached instance makes the rebuilt activity load its state from these
        // preferences.
        PurchaseState.instance = null;

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The move yields exactly 3 slots. The empty second avatar leaves slot 1 as an empty
        // string, while slots 0 and 2 get rendered files.
        waitFor("the old avatars are in their slots", () -> gallery().size() == 3 && !gallery().get(2).isEmpty());
        assertEquals("", gallery().get(1));
        assertFalse(gallery().get(0).isEmpty());
        assertTrue(new File(new File(activity.getFilesDir(), "gallery"), gallery().get(0)).length() > 0);
        // Both source keys are removed, so a later start finds nothing to move again.
        assertFalse("moved once", prefs.contains("PREF_SAVED_IMAGES"));
        assertFalse(prefs.contains("PREF_SAVED_COUNT"));
        // Reading through a fresh instance shows that the three slots were persisted, not only
        // held in memory.
        PurchaseState.instance = null;
        assertEquals("the slots are saved", 3, gallery().size());
    }
}
