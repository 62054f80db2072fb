/*
 * Drives the creator screen of MainActivity at a fixed 360x640dp xhdpi size: it taps category and
 * part tiles, menus, dialogs, popups and the back button, then checks selectedParts, adapter
 * contents, screen numbers and started intents. start() sets the activity up and advances the
 * looper 200 ms, so the delayed adapter attachment has run before any tile is used. tile() forces
 * a RecyclerView layout so a holder exists for any adapter position before tapPart or tapCategory
 * clicks it. Background drawing is awaited with waitFor. Persistence is checked by calling
 * restoreSavedState and reading selectedParts again, and recreation by rebuilding through the
 * stored ActivityController.
 */
package albetra.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.AppTestCase;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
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
import unnamed.CropRequest;
import unnamed.CropScreenView;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/** The creator screen of MainActivity: jobs J1-J7, J9, J28-J30 of scope.md, each through the activity's own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTestCase {

    /**
     * One name per layer, in layer order: index i holds the part of layer i + 1. Index 2 and index
     * 4 hold the split part and its partner half.
     */
    private static final List<String> DEFAULT_AVATAR =
            Arrays.asList("1.1.png", "2.1.png", "3.1_5.1.png", "4.1.png", "5.1.png", "6.1.png");

    /**
     * Kept so tests can pause, resume and recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // the adapters are attached 100 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper until the background work behind the condition has reported. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The loop waits up to about 5 s (250 rounds of 20 ms) and drains the looper after each
        // sleep so posted results land. The final assertion checks once more, so a timeout fails
        // with the given message.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private List<String> partNames() {
        List<String> names = new ArrayList<>();
        // Names are read in layer order; an emptied layer contributes null, which j2 and j5
        // expect.
        for (ImagePart part : activity.selectedParts) {
            names.add(part.getImageName());
        }
        return names;
    }

    private Drawable avatar() {
        return ((ImageView) view(R.id.iv_main_avatar)).getDrawable();
    }

    /** The tile at the adapter position, laid out. */
    private View tile(int listId, int position) {
        RecyclerView list = view(listId);
        // scrollToPosition only requests a scroll. Measuring at the list's current size and laying
        // it out makes the child exist, so findViewHolderForAdapterPosition can return it instead
        // of null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position, holder);
        return holder.itemView;
    }

    private void tapCategory(int position) {
        tile(R.id.rv_category, position).performClick();
        idle();
    }

    private void tapPart(String name) {
        // The position counts the control tiles at the head of items ("delete", "color" and, in
        // category 1, "image background").
        int position = activity.partsAdapter.items.indexOf(name);
        assertTrue(name, position >= 0);
        tile(R.id.rv_parts, position).performClick();
        idle();
    }

    /** A small image file, as a picker would answer it. */
    private Uri picked() throws IOException {
        // Each call rewrites the same 20x20 file and returns an equal Uri, which is what j6
        // compares against the crop request.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picked);
    }

    private void back() {
        // Goes through the OnBackPressedDispatcher, the same path a system back press takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private void click(int id) {
        assertTrue(view(id).performClick());
        idle();
    }

    @Test
    public void j1_opensOnTheCreatorScreenWithTheDefaultAvatar() throws Exception {
        start();
        // Screen 1 is the creator screen: editor and please-wait hidden, ad container shown.
        assertEquals(1, activity.currentScreen);
        assertEquals(View.VISIBLE, view(R.id.screen_main).getVisibility());
        assertEquals(View.GONE, view(R.id.screen_editor).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ad_container).getVisibility());
        assertEquals(View.GONE, view(R.id.screen_please_wait).getVisibility());
        assertEquals(DEFAULT_AVATAR, partNames());
        // categories 1, 2, 3, 4 and 6; the parts of category 1 after the control tiles
        assertEquals(5, ((RecyclerView) view(R.id.rv_category)).getAdapter().getItemCount());
        assertSame(activity.partsAdapter, ((RecyclerView) view(R.id.rv_parts)).getAdapter());
        // In category 1 the three control tiles come before the first part.
        assertEquals(Arrays.asList("delete", "color", "image background", "1.1.png"),
                activity.partsAdapter.items.subList(0, 4));
        // The avatar is drawn in the background; until then the ImageView does not hold a
        // BitmapDrawable.
        waitFor("the avatar is drawn", () -> avatar() instanceof BitmapDrawable);
    }

    @Test
    public void j2_categoryAndPartRenderAndSaveTheAvatarAndSplitPartsFillBothLayers() throws Exception {
        start();
        waitFor("the first avatar is drawn", () -> avatar() instanceof BitmapDrawable);
        Drawable first = avatar();

        // Tile 2 in the category list is category 3, whose items have no "image background" tile.
        tapCategory(2);
        assertEquals(2, activity.categoryListPos);
        assertEquals(2, activity.previewAdapter.selectedPosition);
        assertEquals(Arrays.asList("delete", "color", "3.1_5.1.png", "3.2.png"), activity.partsAdapter.items);

        // Picking a plain part in place of the split part must clear index 4 as well.
        tapPart("3.2.png");
        // the old split part's partner is emptied with it
        assertEquals(Arrays.asList("1.1.png", "2.1.png", "3.2.png", "4.1.png", null, "6.1.png"), partNames());
        // The check compares references, so it waits until a new drawable replaces the first one.
        waitFor("the avatar is drawn again", () -> avatar() != first);

        // Picking the split part again must fill layers 3 and 5 back to the defaults; its tile is
        // position 2 in items.
        tapPart("3.1_5.1.png");
        assertEquals(DEFAULT_AVATAR, partNames());
        assertEquals(2, activity.partsAdapter.selectedPosition);

        tapPart("3.2.png");
        // Reloading the saved state must give the same list, which shows the tap was stored and
        // not only held in memory.
        activity.restoreSavedState();
        assertEquals("the state is saved", Arrays.asList("1.1.png", "2.1.png", "3.2.png", "4.1.png", null, "6.1.png"),
                partNames());
    }

    @Test
    public void j3_lockedPartOffersVideoAndPremiumThenRating() throws Exception {
        start();
        // category 1 has 12 parts: the first 10 are unlocked
        assertFalse(((List<String>) PurchaseState.cache.getInstance().unlockedParts).contains("1.11.png"));
        // A locked part must open a dialog offering buy and video but not rate, and must leave
        // layer 1 unchanged.
        tapPart("1.11.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dialog_buy).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dialog_watch_video).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_rate).getVisibility());
        assertEquals("no part is set", "1.1.png", partNames().get(0));

        // buy -> premium screen
        dialog.findViewById(R.id.btn_dialog_buy).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(4, activity.currentScreen);
        assertEquals(1, activity.premiumFromScreen);
        assertNotNull(activity.findScreenView("SCREEN_PREMIUM"));
        activity.closePremiumScreen();
        idle();
        assertEquals(1, activity.currentScreen);

        // the second time only "rate"; rating opens the store page, back in the app the items are unlocked
        tapPart("1.11.png");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_buy).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dialog_rate).getVisibility());
        // Registers an activity for the market details intent so Robolectric's package manager can
        // resolve it when rate is tapped.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=albetra.hackers_geeks.avatarsmaker")), store);
        dialog.findViewById(R.id.btn_dialog_rate).performClick();
        idle();
        // Rating must set the return flag and start a VIEW intent.
        assertTrue(activity.showRateOnReturnMainActivity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());

        // Pause and resume stand for coming back to the app. The flag must then show the bought
        // dialog and clear itself, and both locked parts of category 1 must be unlocked.
        controller.pause().resume();
        idle();
        Dialog bought = ShadowDialog.getLatestDialog();
        assertTrue(bought.isShowing());
        assertNotNull(bought.findViewById(R.id.iv_bought_background));
        assertFalse(activity.showRateOnReturnMainActivity);
        assertTrue(((List<String>) PurchaseState.cache.getInstance().unlockedParts).contains("1.11.png"));
        assertTrue(((List<String>) PurchaseState.cache.getInstance().unlockedParts).contains("1.12.png"));
        bought.findViewById(R.id.iv_dialog_close).performClick();
        idle();
        assertFalse(bought.isShowing());

        // Once unlocked, the part must be set on layer 1.
        tapPart("1.11.png");
        assertEquals("1.11.png", partNames().get(0));
    }

    @Test
    public void j4_colourPanelColoursTheCurrentPart() throws Exception {
        start();
        // The color tile must swap the parts panel for the colour panel.
        tapPart("color");
        assertEquals(View.VISIBLE, view(R.id.panel_color).getVisibility());
        assertEquals(View.GONE, view(R.id.panel_parts).getVisibility());
        idle();
        assertEquals("opening the panel picks nothing", -1, activity.selectedParts.get(0).getColor());

        // the user picks a colour on the wheel
        ColorPickerView picker = view(R.id.color_picker_view);
        ((ColorListener) picker.colorListener).onColorSelected(0xFF00FF00, true);
        idle();
        assertEquals(0xFF00FF00, activity.selectedParts.get(0).getColor());
        // Resetting to -1 in memory means the check after the restore can pass only if the colour
        // was saved.
        activity.selectedParts.get(0).setColor(-1);
        activity.restoreSavedState();
        assertEquals("the colour is saved", 0xFF00FF00, activity.selectedParts.get(0).getColor());

        click(R.id.iv_color_close);
        assertEquals(View.GONE, view(R.id.panel_color).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.panel_parts).getVisibility());
    }

    @Test
    public void j5_deleteEmptiesThePartOfTheCategory() throws Exception {
        start();
        // Category tile 1 is layer 2, so delete must empty index 1 and leave layer 1 alone.
        tapCategory(1);
        tapPart("delete");
        assertNull(activity.selectedParts.get(1).getImageName());
        assertEquals("1.1.png", partNames().get(0));
        activity.restoreSavedState();
        assertNull("the state is saved", activity.selectedParts.get(1).getImageName());
    }

    /** Category 6 follows layer 5, which has no category of its own (split parts only), and has a single part. */
    @Test
    public void colourAndDeleteReachThePartOfTheCategoryAfterASplitOnlyLayer() throws Exception {
        start();
        // Tile 4 is category 6, which maps to index 5 because layer 5 has no tile. Colour and
        // delete must reach index 5, while index 4 keeps its default colour and image.
        tapCategory(4);
        assertEquals(Arrays.asList("delete", "color", "6.1.png"), activity.partsAdapter.items);
        tapPart("color");
        ColorPickerView picker = view(R.id.color_picker_view);
        ((ColorListener) picker.colorListener).onColorSelected(0xFF0000FF, true);
        assertEquals(0xFF0000FF, activity.selectedParts.get(5).getColor());
        assertEquals(-1, activity.selectedParts.get(4).getColor());
        click(R.id.iv_color_close);

        tapPart("delete");
        assertNull(activity.selectedParts.get(5).getImageName());
        assertEquals("5.1.png", activity.selectedParts.get(4).getImageName());
    }

    @Test
    public void j6_backgroundImageFromAFileOrTheCameraGoesToTheCropScreen() throws Exception {
        start();
        tapPart("image background");
        // The image background tile opens a popup with camera and file buttons.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        // camera: a photo into the FileProvider's photos folder
        popup.getContentView().findViewById(R.id.btn_popup_open_camera).performClick();
        idle();
        assertFalse(popup.isShowing());
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        assertEquals("content", output.getScheme());

        // file: the picked image opens in the crop screen at 1:1
        tapPart("image background");
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_popup_open_file).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers the picked file as the picker's answer. The app must then open
        // the crop screen (6), record 1 as its origin, and request a 1:1 aspect ratio.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked()));
        idle();
        assertEquals(6, activity.currentScreen);
        assertEquals(1, activity.cropFromScreen);
        CropRequest request = ((CropScreenView) activity.findScreenView("SCREEN_CROP")).viewModel.request.getValue();
        assertEquals(picked(), request.uri);
        assertEquals(1, request.options.aspectRatioX);
        assertEquals(1, request.options.aspectRatioY);
    }

    @Test
    public void j7_randomResetAndMenus() throws Exception {
        start();
        assertEquals(View.GONE, view(R.id.main_menu).getVisibility());
        assertEquals(View.GONE, view(R.id.secondary_menu).getVisibility());
        // Each expand icon toggles its menu between hidden and shown.
        click(R.id.iv_main_menu_expand);
        assertEquals(View.VISIBLE, view(R.id.main_menu).getVisibility());
        click(R.id.iv_main_menu_expand);
        assertEquals(View.GONE, view(R.id.main_menu).getVisibility());
        click(R.id.iv_secondary_menu_expand);
        assertEquals(View.VISIBLE, view(R.id.secondary_menu).getVisibility());

        List<String> unlocked = ((List<String>) PurchaseState.cache.getInstance().unlockedParts);
        // Ten random rolls: every layer's name must start with its layer number and be unlocked.
        // Layer 5 (index 4) is exempt from the unlocked check and may be null.
        for (int i = 0; i < 10; i++) {
            click(R.id.btn_menu_random);
            List<String> names = partNames();
            assertEquals(6, names.size());
            for (int part = 0; part < 6; part++) {
                String name = names.get(part);
                if (part == 4 && name == null) {
                    continue; // part 5 comes only with the split part 3.1_5.1
                }
                assertTrue(name, name.startsWith((part + 1) + "."));
                assertTrue(name, part == 4 || unlocked.contains(name));
            }
        }
        // Reset must restore the defaults and redraw the avatar.
        click(R.id.btn_menu_reset);
        assertEquals(DEFAULT_AVATAR, partNames());
        waitFor("the avatar is drawn", () -> avatar() instanceof BitmapDrawable);
    }

    @Test
    public void j9_shareSendsTheAvatarImage() throws Exception {
        start();
        // Share must write a non-empty shared_avatar.png under cache/shared and send it as a
        // FileProvider content Uri, with the read-permission flag set.
        click(R.id.btn_menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://albetra.hackers_geeks.avatarsmaker.fileprovider/shared/shared_avatar.png",
                stream.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(new File(activity.getCacheDir(), "shared"), "shared_avatar.png").length() > 0);
    }

    @Test
    public void j28_recreationKeepsScreensCategoryPricesAndAdCounter() throws Exception {
        start();
        // Before recreation the test opens category 2 and the premium screen from the profile,
        // then sets the ad counter to 2 and overrides one price.
        tapCategory(2);
        click(R.id.btn_menu_profile);
        assertTrue(activity.findScreenView("SCREEN_PROFILE").findViewById(R.id.btn_profile_toolbar_premium).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.adManager.shownCount = 2;
        activity.purchaseManager.prices.put(ProductPrices.PREMIUM_YEARLY, "9,99 EUR");

        // recreate() builds a new activity instance, so the reference has to be fetched again and
        // the delayed attachment run again.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(4, activity.currentScreen);
        assertNotNull(activity.findScreenView("SCREEN_PREMIUM"));
        assertEquals(2, activity.adManager.shownCount);
        assertEquals("9,99 EUR", activity.purchaseManager.prices.get(ProductPrices.PREMIUM_YEARLY));
        assertEquals(2, activity.categoryListPos);
        assertEquals(2, activity.previewAdapter.selectedPosition);
        assertEquals(Arrays.asList("delete", "color", "3.1_5.1.png", "3.2.png"), activity.partsAdapter.items);
        assertEquals(DEFAULT_AVATAR, partNames());
        // Back must still return to the profile (5), so the premium screen's origin survived
        // recreation.
        back();
        assertEquals("back to the screen premium came from", 5, activity.currentScreen);
    }

    @Test
    public void j29_systemBackLeavesEveryScreenAndClosesTheAppOnTheCreatorScreen() throws Exception {
        // online: the gallery closes behind an interstitial
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network a capabilities object so the app sees itself as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        start();
        // Each pair is a menu button id and the screen number it must open; back from each must
        // return to 1.
        int[][] screens = {{R.id.btn_menu_settings, 2}, {R.id.btn_menu_gallery, 3}, {R.id.btn_menu_store, 7},
                {R.id.btn_menu_editor, 8}};
        for (int[] screen : screens) {
            click(screen[0]);
            assertEquals(screen[1], activity.currentScreen);
            back();
            assertEquals(1, activity.currentScreen);
        }
        // Of the four screens visited, the interstitial count ends at 1, so exactly one
        // interstitial was shown.
        assertEquals("the interstitial was shown", 1, activity.adManager.shownCount);
        // offline the gallery closes without one
        shadowOf(connectivity).setDefaultNetworkActive(false);
        click(R.id.btn_menu_gallery);
        back();
        assertEquals(1, activity.currentScreen);
        assertNull(activity.findScreenView("SCREEN_GALLERY"));

        // premium opened from the profile goes back to the profile
        click(R.id.btn_menu_profile);
        assertTrue(activity.findScreenView("SCREEN_PROFILE").findViewById(R.id.btn_profile_toolbar_premium).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, activity.currentScreen);
        back();
        assertEquals(5, activity.currentScreen);
        back();
        assertEquals(1, activity.currentScreen);

        // Starts the crop screen directly with the picked file; back must close it as well.
        activity.startCrop(picked(), 1, 1, null, false);
        idle();
        assertEquals(6, activity.currentScreen);
        back();
        assertEquals(1, activity.currentScreen);
        // After leaving every screen, none of their views may remain attached.
        for (String tag : new String[] {"SCREEN_SETTINGS", "SCREEN_GALLERY", "SCREEN_PREMIUM", "SCREEN_PROFILE",
                "SCREEN_CROP", "SCREEN_STORE"}) {
            assertNull(tag, activity.findScreenView(tag));
        }
        assertFalse(activity.isFinishing());
        // Back on the creator screen with nothing open must finish the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j30_shortTapShowsTheMarkerWhichGoesAway() throws Exception {
        start();
        FrameLayout container = view(R.id.screens_container);
        int before = container.getChildCount();
        long down = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (180, 300) form a short tap, which must add one marker
        // view to screens_container.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 180, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 180, 300, 0));
        assertEquals(before + 1, container.getChildCount());
        ImageView marker = (ImageView) container.getChildAt(before);
        // After 50 ms the marker must be visible, span x = 180 and have a background; after 2 s it
        // must be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(marker.getX() <= 180 && marker.getX() + marker.getWidth() >= 180);
        assertNotNull(marker.getBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the marker is removed", before, container.getChildCount());

        // a long press leaves no marker
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 180, 300, 0));
        // The press is held 300 ms on both the Robolectric clock (SystemClock.sleep) and wall time
        // (Thread.sleep), and the event times also span 300 ms, so the press counts as long
        // whichever clock measures it.
        SystemClock.sleep(300);
        Thread.sleep(300);
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 180, 300, 0));
        assertEquals(before, container.getChildCount());
    }
}
