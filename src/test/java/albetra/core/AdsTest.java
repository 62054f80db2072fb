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
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import unnamed.ActivityActionRunnable;
import unnamed.PurchaseManager;
import unnamed.PurchaseState;

/**
 * J25: banner in ad_container unless premium, the interstitial cap (3, 3 minutes apart), rewarded
 * ads with the wait overlay; and through them the rewarded branches of J3 (unlock the items of the
 * category) and J8 (two more gallery slots). The ads are the stand-in of stubs/: they load at once
 * and, shown, report shown, the reward and dismissed on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private boolean savedPremium;
    private ArrayList<String> savedUnlocked;
    private TreeMap<Integer, String> savedGallery;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PurchaseState state() {
        return PurchaseState.cache.getInstance();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> unlockedParts() {
        return (ArrayList<String>) state().unlockedParts;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<Integer, String> gallery() {
        return (TreeMap<Integer, String>) state().gallery;
    }

    @Before
    public void start() {
        savedPremium = state().premiumActive;
        savedUnlocked = new ArrayList<>(unlockedParts());
        savedGallery = new TreeMap<>(gallery());
        state().premiumActive = false;
        // online
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
                ShadowNetworkCapabilities.newInstance());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
        state().premiumActive = savedPremium;
        unlockedParts().clear();
        unlockedParts().addAll(savedUnlocked);
        gallery().clear();
        gallery().putAll(savedGallery);
    }

    @Test
    public void bannerInterstitialAndRewardedLoadWhenNotPremium() {
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertNotNull(activity.adManager.loader.interstitialAd);
        assertNotNull(activity.adManager.loader.rewardedAd);
    }

    @Test
    public void interstitialIsShownAtMostThreeTimesThreeMinutesApart() {
        PurchaseManager manager = activity.adManager;
        activity.showInterstitialAd();
        idle();
        assertEquals(1, manager.shownCount);
        // the follow-up ran after the ad: back on the main screen, and the next ad is loaded
        assertEquals(1, activity.currentScreen);
        assertNotNull(manager.loader.interstitialAd);

        // within 3 minutes: no ad, the follow-up runs at once
        activity.showInterstitialAd();
        idle();
        assertEquals(1, manager.shownCount);

        for (int shown = 2; shown <= 3; shown++) {
            manager.lastShownTime -= 181000L;
            activity.showInterstitialAd();
            idle();
            assertEquals(shown, manager.shownCount);
        }
        // the cap: a fourth one is not shown even after 3 minutes
        manager.lastShownTime -= 181000L;
        activity.showInterstitialAd();
        idle();
        assertEquals(3, manager.shownCount);
    }

    @Test
    public void watchingTheVideoOfTheAddSlotsDialogAddsTwoSlots() {
        int slots = gallery().size();
        activity.showAddSlotsDialog(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_watch_video).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(slots + 2, gallery().size());
        assertEquals("", gallery().lastEntry().getValue());
    }

    @Test
    public void watchingTheVideoForLockedItemsUnlocksTheCategory() {
        assertFalse(unlockedParts().contains("1.12.png"));
        // the locked-item dialog's "watch video"
        new ActivityActionRunnable(activity, 11).run();
        idle();
        assertTrue(unlockedParts().contains("1.11.png"));
        assertTrue(unlockedParts().contains("1.12.png"));
        // the bought-item dialog
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_bought_background));
    }

    @Test
    public void waitOverlayIsShownUntilTheRewardedAdHasLoaded() {
        activity.adManager.loader.rewardedAd = null;
        int slots = gallery().size();
        new ActivityActionRunnable(activity, 0).run();
        View wait = activity.findViewById(R.id.screen_please_wait);
        assertEquals(View.VISIBLE, wait.getVisibility());
        idle();
        assertEquals(View.GONE, wait.getVisibility());
        assertEquals(slots + 2, gallery().size());
    }

    @Test
    public void offlineTheRewardedAdIsRefusedWithAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        int slots = gallery().size();
        new ActivityActionRunnable(activity, 0).run();
        idle();
        assertEquals(activity.getString(R.string.internet_is_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(slots, gallery().size());
        shadowOf(connectivity).setDefaultNetworkActive(true);
    }

    @Test
    public void noAdsWhenPremium() {
        activity.activatePremium();
        idle();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertEquals(0, container.getChildCount());
        assertNull(activity.adManager.loader.interstitialAd);
        // the gallery closes without an interstitial
        activity.showInterstitialAd();
        idle();
        assertEquals(0, activity.adManager.shownCount);
        // a reward is paid without an ad
        int slots = gallery().size();
        new ActivityActionRunnable(activity, 0).run();
        idle();
        assertEquals(slots + 2, gallery().size());
    }
}
