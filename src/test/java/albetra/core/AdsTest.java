/*
 * Robolectric tests of the ad flows on a MainActivity built while online. They cover the banner,
 * interstitial and rewarded ads loaded at start, the rewarded-video unlock of locked parts and of
 * two extra gallery slots, the count and spacing of interstitials, no ads under premium, and the
 * offline toast. Each test drives the UI or activity methods, then runs the main looper so posted
 * work finishes before assertions read the PurchaseState singleton and the ad manager's counters.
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
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import unnamed.PurchaseManager;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/**
 * J25: banner in ad_container, interstitial and rewarded ads (the stand-in of stubs/: they load at once and, shown,
 * report shown, the reward and dismissed), and through the rewarded ad the video branches of J3 (unlock the items)
 * and J8 (two more gallery slots); then the rules: at most 3 interstitials 3 minutes apart, no ads when premium,
 * offline no rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest extends AppTestCase {

    private MainActivity activity;

    @Before
    public void start() {
        // online
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network a capabilities object so the device counts as online when the
        // activity is built; offlineNoRewardedAd switches the default network off later.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the parts adapters are attached 100 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Runs only the tasks already due on the main looper, without moving the clock as idleFor does
     * in start.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * gallery and unlockedParts read the singleton's fields through raw casts, so the tests check
     * only sizes and membership.
     */
    private static Map<?, ?> gallery() {
        return (Map<?, ?>) PurchaseState.cache.getInstance().gallery;
    }

    private static List<?> unlockedParts() {
        return (List<?>) PurchaseState.cache.getInstance().unlockedParts;
    }

    @Test
    public void j25_bannerInterstitialAndRewardedAdsLoad() {
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertNotNull(activity.adManager.loader.interstitialAd);
        assertNotNull(activity.adManager.loader.rewardedAd);
    }

    @Test
    public void j3_watchingTheVideoUnlocksTheLockedItems() {
        // category 1 has 12 parts: 1.11 and 1.12 are locked
        RecyclerView parts = activity.findViewById(R.id.rv_parts);
        int position = activity.partsAdapter.items.indexOf("1.11.png");
        parts.scrollToPosition(position);
        // Measuring and laying out after the scroll binds a holder at that position. Without this
        // step, findViewHolderForAdapterPosition can return null for a row that is off screen.
        parts.measure(View.MeasureSpec.makeMeasureSpec(parts.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parts.getHeight(), View.MeasureSpec.EXACTLY));
        parts.layout(parts.getLeft(), parts.getTop(), parts.getRight(), parts.getBottom());
        parts.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The click on the locked part opened a dialog. Its watch-video button plays the rewarded
        // ad, and the reward must unlock both locked parts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_watch_video).performClick();
        idle();
        assertTrue(unlockedParts().contains("1.11.png"));
        assertTrue(unlockedParts().contains("1.12.png"));
        // The latest dialog is now one holding iv_bought_background.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_bought_background));
    }

    @Test
    public void j8_watchingTheVideoWaitsForTheAdThenAddsTwoSlots() {
        // With the rewarded ad cleared, the click has to wait. The dialog closes and
        // screen_please_wait stays visible until idle lets the pending work finish; only then are
        // the slots added.
        activity.adManager.loader.rewardedAd = null;
        int slots = gallery().size();
        activity.showAddSlotsDialog(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_watch_video).performClick();
        assertFalse(dialog.isShowing());
        View wait = activity.findViewById(R.id.screen_please_wait);
        assertEquals(View.VISIBLE, wait.getVisibility());
        idle();
        assertEquals(View.GONE, wait.getVisibility());
        assertEquals(slots + 2, gallery().size());
    }

    @Test
    public void atMostThreeInterstitialsThreeMinutesApart() {
        PurchaseManager manager = activity.adManager;
        activity.closeGalleryWithInterstitial();
        idle();
        assertEquals(1, manager.shownCount);
        // A second close right away falls inside the three-minute gap, so shownCount stays 1.
        activity.closeGalleryWithInterstitial();
        idle();
        assertEquals(1, manager.shownCount);
        // three more tries, each 3 minutes after the last: only two are shown
        for (int i = 0; i < 3; i++) {
            // Moving lastShownTime back by 180000 ms, which is three minutes, makes each try look
            // spaced enough. The first two tries raise the count to 3, and the cap of 3 refuses
            // the third.
            manager.lastShownTime -= 180000L;
            activity.closeGalleryWithInterstitial();
            idle();
        }
        assertEquals(3, manager.shownCount);
    }

    @Test
    public void noAdsWhenPremium() throws Exception {
        // A completed purchase (state 0) of the weekly premium plan is reported through the
        // billing listener. After it the banner container is empty, no interstitial is held, and
        // closing the gallery shows none.
        BillingTest.playReports(activity, ProductPrices.PREMIUM_WEEKLY, 0);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        assertNull(activity.adManager.loader.interstitialAd);
        activity.closeGalleryWithInterstitial();
        idle();
        assertEquals(0, activity.adManager.shownCount);
    }

    @Test
    public void offlineNoRewardedAd() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning the default network off makes the watch-video click show the
        // internet_is_unavailable toast and leave the gallery size unchanged.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        int slots = gallery().size();
        activity.showAddSlotsDialog(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_watch_video).performClick();
        idle();
        assertEquals(activity.getString(R.string.internet_is_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(slots, gallery().size());
    }
}
