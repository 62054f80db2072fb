/*
 * Opens the settings, profile, store and premium screens of MainActivity under Robolectric from
 * the main window's menu buttons, then taps through each one. Each test gets a fresh activity from
 * start(). Every tap goes through click(), which fails unless the view handled the click and then
 * drains the main looper, so posted work has finished before the next assertion. Screens are
 * looked up by tag and tracked through the activity's currentScreen number. Purchase results are
 * read from the shared PurchaseState instance, so one test can check a preference, a label and a
 * grid together.
 */
package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/**
 * J19 settings, J20 profile, J21 store and J22 premium screen, each opened from the main screen and driven through
 * its own buttons. Purchases answer unpaid here; a purchase is made only by handing Google Play's report to
 * BillingManager's listener (BillingTest.playReports).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTestCase {

    /**
     * Replaced in start() before every test, so no activity state passes between tests through
     * this field.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the looper is drained.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper; delayed tasks need idleFor,
        // as in j22_premium.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PurchaseState state() {
        // Fetched on each call rather than stored, so assertions read whatever instance the cache
        // holds at that moment.
        return PurchaseState.cache.getInstance();
    }

    /** Taps the view with this id on the current screen (or in the given dialog). */
    private View click(View root, int id) {
        // A missing id makes findViewById return null, and the test then fails with a
        // NullPointerException on the next line rather than an assertion message.
        View view = root.findViewById(id);
        // performClick returns false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(view.performClick());
        idle();
        return view;
    }

    private View screen(String tag) {
        // Returns null once the screen with this tag has been closed, which the back-button checks
        // rely on.
        return activity.findScreenView(tag);
    }

    private String text(String tag, int id) {
        // Looks the screen up again on every call, so it reads the view now attached, not one
        // captured earlier.
        return ((TextView) screen(tag).findViewById(id)).getText().toString();
    }

    private void assertUnpaid() {
        // Compares only the most recent toast, so an older toast with the same text would also
        // pass; j20 resets the toasts between two such checks for this reason.
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j19_settings() {
        // The menu buttons are found from the decor view because no screen view has been opened
        // yet.
        click(activity.getWindow().getDecorView(), R.id.btn_menu_settings);
        View settings = screen("SCREEN_SETTINGS");
        // The label must be version_format filled with "1.0.10" and 10.
        assertEquals(activity.getString(R.string.version_format, "1.0.10", 10), text("SCREEN_SETTINGS", R.id.tv_version));

        click(settings, R.id.btn_span_count);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_span)).setText("3");
        // OK must close the dialog and apply the typed value in three places: the stored
        // preference, the settings label and the span count of the parts grid.
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_ok);
        assertFalse(dialog.isShowing());
        assertEquals(3, state().getIntPref(4, "PREF_SPAN_COUNT"));
        assertEquals("3", text("SCREEN_SETTINGS", R.id.tv_span_count));
        RecyclerView parts = activity.findViewById(R.id.rv_parts);
        assertEquals(3, ((GridLayoutManager) parts.getLayoutManager()).getSpanCount());

        // Sounds start on; one tap must turn the preference off and clear the selected state of
        // its icon.
        assertTrue(state().getBooleanPref("PREF_PLAY_SOUNDS"));
        click(settings, R.id.btn_settings_play_sounds);
        assertFalse(state().getBooleanPref("PREF_PLAY_SOUNDS"));
        assertFalse(settings.findViewById(R.id.iv_settings_play_sounds).isSelected());

        // Five taps on the version label must reveal the debug buttons; each debug button then
        // sets its flag on PurchaseState.
        for (int i = 0; i < 5; i++) {
            click(settings, R.id.tv_version);
        }
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_settings_debug_purchases).getVisibility());
        click(settings, R.id.btn_settings_debug_parts);
        assertTrue(state().debugParts);
        click(settings, R.id.btn_settings_debug_purchases);
        assertTrue(state().debugPurchases);

        // No activity is registered here for the market intent (unlike j3 in MainActivityTest), so
        // rating shows the install-market toast, while sharing starts a chooser.
        click(settings, R.id.btn_rate_app);
        assertEquals(activity.getString(R.string.err_install_market), ShadowToast.getTextOfLatestToast());
        click(settings, R.id.btn_share_app);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Profile opened from settings is screen 5, and its back button returns to settings (2)
        // rather than the main screen (1); leaving settings removes its view.
        click(settings, R.id.btn_settings_profile);
        assertEquals(5, activity.currentScreen);
        click(screen("SCREEN_PROFILE"), R.id.btn_profile_toolbar_back);
        assertEquals(2, activity.currentScreen);
        click(screen("SCREEN_SETTINGS"), R.id.btn_settings_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_SETTINGS"));
    }

    @Test
    public void j20_profile() throws Exception {
        click(activity.getWindow().getDecorView(), R.id.btn_menu_profile);
        View profile = screen("SCREEN_PROFILE");
        // Before any donation the counter reads 0 and the price label reads "$5".
        assertEquals("0", text("SCREEN_PROFILE", R.id.tv_donate_5_dollars_counter));
        assertEquals("$5", text("SCREEN_PROFILE", R.id.tv_donate_5_dollars_price));
        // no saved avatar yet: the gallery strip gives way to the empty-gallery note
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_empty_gallery).getVisibility());
        // While premium is off, the buy label asks to subscribe.
        assertEquals(activity.getString(R.string.subscribe_now), text("SCREEN_PROFILE", R.id.tv_profile_buy));
        click(profile, R.id.btn_profile_buy);
        assertUnpaid();

        ShadowToast.reset();
        click(profile, R.id.btn_donate_5_dollars);
        assertUnpaid();
        // After the donation report the counter becomes 1.
        BillingTest.playReports(activity, ProductPrices.DONATE_5_DOLLARS, 0);
        assertEquals("1", text("SCREEN_PROFILE", R.id.tv_donate_5_dollars_counter));
        // a donation can be bought again
        assertFalse(((List<?>) state().boughtProducts).contains(ProductPrices.DONATE_5_DOLLARS));

        // frames not bought: the locked dialog leads to the store
        click(profile, R.id.iv_edit_avatar_frame);
        // The locked-frames dialog must lead to the store (screen 7), and the store's back button
        // must return to the profile (5) it was opened from.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_dialog_open_store);
        assertEquals(7, activity.currentScreen);
        click(screen("SCREEN_STORE"), R.id.btn_store_toolbar_back);
        assertEquals(5, activity.currentScreen);

        // frames bought: the picked frame is kept
        BillingTest.playReports(activity, ProductPrices.PACK_FRAMES, 0);
        click(screen("SCREEN_PROFILE"), R.id.iv_edit_avatar_frame);
        Dialog frames = ShadowDialog.getLatestDialog();
        // Picking frame 3 must close the dialog and store 3 as avatarFrame.
        click(frames.getWindow().getDecorView(), R.id.iv_frame_3);
        assertFalse(frames.isShowing());
        assertEquals(3, state().avatarFrame);

        click(screen("SCREEN_PROFILE"), R.id.btn_profile_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_PROFILE"));
    }

    @Test
    public void j21_store() throws Exception {
        click(activity.getWindow().getDecorView(), R.id.btn_menu_store);
        View store = screen("SCREEN_STORE");
        // the previews are decoded in the background, then shown
        ImageView stickers = store.findViewById(R.id.iv_preview_stickers);
        // The loop polls for up to about 5 s (500 rounds of a 10 ms sleep plus a looper drain) and
        // stops as soon as the preview turns visible; the drawable and the hidden progress bar are
        // then checked.
        for (int i = 0; i < 500 && stickers.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(stickers.getDrawable() != null);
        assertEquals(View.GONE, store.findViewById(R.id.progress_loading_filters).getVisibility());

        // Before buying, the label must match ProductPrices.DEFAULTS for the stickers pack. After
        // the stickers report only that label changes to store_bought, while the frames price is
        // unchanged.
        assertEquals(ProductPrices.DEFAULTS.get(ProductPrices.PACK_STICKERS), text("SCREEN_STORE", R.id.tv_store_stickers_price));
        click(store, R.id.btn_store_buy_stickers);
        assertUnpaid();
        BillingTest.playReports(activity, ProductPrices.PACK_STICKERS, 0);
        assertEquals(activity.getString(R.string.store_bought), text("SCREEN_STORE", R.id.tv_store_stickers_price));
        assertEquals(ProductPrices.DEFAULTS.get(ProductPrices.PACK_FRAMES), text("SCREEN_STORE", R.id.tv_store_frames_price));

        // The store's back button must return to the main screen (1) and remove the store view.
        click(store, R.id.btn_store_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_STORE"));
    }

    @Test
    public void j22_premium() throws Exception {
        click(activity.getWindow().getDecorView(), R.id.btn_menu_profile);
        // the premium button opens the premium screen after its click animation
        click(screen("SCREEN_PROFILE"), R.id.btn_profile_toolbar_premium);
        // Advancing the looper clock by 1 s lets the delayed open run; a plain idle() would leave
        // the premium screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, activity.currentScreen);
        assertEquals(ProductPrices.DEFAULTS.get(ProductPrices.PREMIUM_YEARLY), text("SCREEN_PREMIUM", R.id.tv_premium_price_yearly));
        // Leaving premium must return to the profile (5) and remove the premium view.
        click(screen("SCREEN_PREMIUM"), R.id.btn_premium_toolbar_back);
        assertEquals(5, activity.currentScreen);
        assertNull(screen("SCREEN_PREMIUM"));

        // The premium screen is reopened the same way, with the same 1 s advance, before the buy
        // button is tapped.
        click(screen("SCREEN_PROFILE"), R.id.btn_profile_toolbar_premium);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(screen("SCREEN_PREMIUM"), R.id.btn_premium_buy_yearly);
        assertUnpaid();
        assertFalse(state().premiumActive);
        // bought: premium is on, the premium screen closes and the profile shows the plan
        BillingTest.playReports(activity, ProductPrices.PREMIUM_YEARLY, 0);
        assertTrue(state().premiumActive);
        assertEquals(5, activity.currentScreen);
        assertEquals(activity.getString(R.string.make_one_time_purchase), text("SCREEN_PROFILE", R.id.tv_profile_buy));
    }
}
