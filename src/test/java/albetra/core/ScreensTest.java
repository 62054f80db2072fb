package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.BaseScreenView;
import unnamed.PremiumScreen;
import unnamed.ProductPrices;
import unnamed.ProfileScreen;
import unnamed.PurchaseState;
import unnamed.SettingsScreen;
import unnamed.StoreScreen;

/**
 * J19 settings, J20 profile, J21 store and J22 premium screen, each opened from the main screen and driven through
 * its own buttons. Purchases answer unpaid here (no Google Play), so the buy buttons only start the purchase.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private boolean savedPremium;
    private ArrayList<String> savedBought;
    private int savedFrame;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PurchaseState state() {
        return PurchaseState.cache.getInstance();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> bought() {
        return (ArrayList<String>) state().boughtProducts;
    }

    private void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private BaseScreenView screen(String tag) {
        return activity.findScreenView(tag);
    }

    @Before
    public void start() {
        savedPremium = state().premiumActive;
        savedBought = new ArrayList<>(bought());
        savedFrame = state().x;
        state().premiumActive = false;
        bought().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
        state().premiumActive = savedPremium;
        bought().clear();
        bought().addAll(savedBought);
        state().setAvatarFrame(savedFrame);
    }

    @Test
    public void settingsScreen() {
        activity.setDataScreen(2);
        idle();
        SettingsScreen settings = (SettingsScreen) screen("SCREEN_SETTINGS");
        assertNotNull(settings);
        assertEquals(activity.getString(R.string.version_format, "1.0.10", 10), text(settings, R.id.tv_version));

        // span count dialog: the new count is stored and shown
        click(settings, R.id.btn_span_count);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_span)).setText("3");
        assertTrue(dialog.findViewById(R.id.btn_dialog_ok).performClick());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, state().getIntPref(4, "PREF_SPAN_COUNT"));
        assertEquals("3", text(settings, R.id.tv_span_count));

        // play sounds switches on and off
        boolean sounds = state().getBooleanPref("PREF_PLAY_SOUNDS");
        click(settings, R.id.btn_settings_play_sounds);
        assertEquals(!sounds, state().getBooleanPref("PREF_PLAY_SOUNDS"));
        assertEquals(!sounds, settings.findViewById(R.id.iv_settings_play_sounds).isSelected());
        click(settings, R.id.btn_settings_play_sounds);
        assertEquals(sounds, state().getBooleanPref("PREF_PLAY_SOUNDS"));

        // five taps on the version show the debug rows
        assertEquals(View.GONE, settings.findViewById(R.id.btn_settings_debug_parts).getVisibility());
        for (int i = 0; i < 5; i++) {
            click(settings, R.id.tv_version);
        }
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_settings_debug_parts).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_settings_debug_purchases).getVisibility());

        // share the app
        click(settings, R.id.btn_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // profile row, then back to settings and back to main
        click(settings, R.id.btn_settings_profile);
        assertEquals(5, activity.currentScreen);
        ProfileScreen profile = (ProfileScreen) screen("SCREEN_PROFILE");
        click(profile, R.id.btn_profile_toolbar_back);
        assertEquals(2, activity.currentScreen);
        click(screen("SCREEN_SETTINGS"), R.id.btn_settings_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_SETTINGS"));
    }

    @Test
    public void profileScreen() {
        activity.profileFromScreen = activity.currentScreen;
        activity.setDataScreen(5);
        idle();
        ProfileScreen profile = (ProfileScreen) screen("SCREEN_PROFILE");
        assertNotNull(profile);

        // counters: a donation counted by the activity shows at once
        int before = state().getIntPref(0, "PREF_DONATE_1_DOLLAR_COUNT");
        assertEquals(String.valueOf(before), text(profile, R.id.tv_donate_1_dollar_counter));
        activity.incrementCounter("PREF_DONATE_1_DOLLAR_COUNT");
        assertEquals(String.valueOf(before + 1), text(profile, R.id.tv_donate_1_dollar_counter));

        // premium status: no plan, then weekly (the buy button offers the yearly plan)
        assertEquals(activity.getString(R.string.subscribe_now), text(profile, R.id.tv_profile_buy));
        bought().add(ProductPrices.PREMIUM_WEEKLY);
        profile.updatePremiumStatus();
        assertEquals(activity.getString(R.string.make_annual_purchase), text(profile, R.id.tv_profile_buy));
        assertTrue(profile.findViewById(R.id.btn_profile_toolbar_premium).isSelected());

        // buying and donating start a purchase, unpaid here
        click(profile, R.id.btn_profile_buy);
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(profile, R.id.btn_donate_5_dollars);
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());

        // avatar frames not bought: the locked dialog leads to the store
        click(profile, R.id.iv_edit_avatar_frame);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertNotNull(locked.findViewById(R.id.btn_dialog_open_store));
        assertTrue(locked.findViewById(R.id.btn_dialog_open_store).performClick());
        idle();
        assertEquals(7, activity.currentScreen);

        // frames bought: the frame dialog stores the picked frame
        bought().add(ProductPrices.PACK_FRAMES);
        activity.profileFromScreen = 1;
        activity.setDataScreen(5);
        idle();
        profile = (ProfileScreen) screen("SCREEN_PROFILE");
        click(profile, R.id.iv_edit_avatar_frame);
        Dialog frames = ShadowDialog.getLatestDialog();
        assertTrue(frames.findViewById(R.id.iv_frame_3).performClick());
        idle();
        assertFalse(frames.isShowing());
        assertEquals(3, state().x);

        // back
        click(profile, R.id.btn_profile_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_PROFILE"));
    }

    @Test
    public void storeScreen() throws InterruptedException {
        activity.storeFromScreen = activity.currentScreen;
        activity.setDataScreen(7);
        idle();
        StoreScreen store = (StoreScreen) screen("SCREEN_STORE");
        assertNotNull(store);

        // the previews are decoded in the background, then shown
        ImageView stickers = store.findViewById(R.id.iv_preview_stickers);
        for (int i = 0; i < 500 && stickers.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertNotNull(stickers.getDrawable());
        assertEquals(View.GONE, store.findViewById(R.id.progress_loading_filters).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.iv_preview_frames).getVisibility());

        // bought states
        assertEquals(ProductPrices.DEFAULTS.get(ProductPrices.PACK_FRAMES), text(store, R.id.tv_store_frames_price));
        bought().add(ProductPrices.PACK_FRAMES);
        activity.refreshStoreState();
        idle();
        assertEquals(activity.getString(R.string.store_bought), text(store, R.id.tv_store_frames_price));
        assertEquals(ProductPrices.DEFAULTS.get(ProductPrices.PACK_STICKERS), text(store, R.id.tv_store_stickers_price));

        // buying starts a purchase, unpaid here
        click(store, R.id.btn_store_buy_stickers);
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());

        // back
        click(store, R.id.btn_store_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_STORE"));
    }

    @Test
    public void premiumScreen() {
        activity.premiumFromScreen = activity.currentScreen;
        activity.setDataScreen(4);
        idle();
        PremiumScreen premium = (PremiumScreen) screen("SCREEN_PREMIUM");
        assertNotNull(premium);
        assertEquals(activity.purchaseManager.prices.get(ProductPrices.PREMIUM_WEEKLY), text(premium, R.id.tv_premium_price_weekly));
        assertEquals(activity.purchaseManager.prices.get(ProductPrices.PREMIUM_YEARLY), text(premium, R.id.tv_premium_price_yearly));
        assertEquals(activity.purchaseManager.prices.get(ProductPrices.PREMIUM_ONE_TIME), text(premium, R.id.tv_premium_price_one_time));

        click(premium, R.id.btn_premium_buy_yearly);
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(state().premiumActive);

        click(premium, R.id.btn_premium_toolbar_back);
        assertEquals(1, activity.currentScreen);
        assertNull(screen("SCREEN_PREMIUM"));
    }
}
