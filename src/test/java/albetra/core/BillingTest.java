package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import unnamed.BillingManager;
import unnamed.EditorPurchases;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/**
 * J24: billing connects on start with the default prices; without Google Play a purchase is not
 * made (unpaid); a purchase Google Play reports (handed to BillingManager's own listener here)
 * activates premium, counts a donation or marks a store pack bought.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private boolean savedPremium;
    private ArrayList<String> savedBought;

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

    /** What Google Play hands the app's PurchasesUpdatedListener after a purchase. */
    private void playReportsPurchase(String productId, String token) throws JSONException {
        String json = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":0,\"acknowledged\":false}";
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        activity.purchaseManager.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json, "signature")));
        idle();
    }

    @Before
    public void start() {
        savedPremium = state().premiumActive;
        savedBought = new ArrayList<>(bought());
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
    }

    @Test
    public void connectsOnStartWithTheDefaultPrices() {
        BillingManager billing = activity.purchaseManager;
        assertNotNull(billing.connection);
        assertEquals(ProductPrices.DEFAULTS, billing.prices);
        assertNotNull(billing.listener);
    }

    @Test
    public void withoutGooglePlayNothingIsBought() {
        activity.purchaseManager.purchase(activity, ProductPrices.PREMIUM_ONE_TIME);
        idle();
        assertEquals(activity.getString(R.string.err_store_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(state().premiumActive);
        assertTrue(bought().isEmpty());
    }

    @Test
    public void boughtPlanActivatesPremium() throws JSONException {
        playReportsPurchase(ProductPrices.PREMIUM_YEARLY, "token-plan");
        assertTrue(state().premiumActive);
        assertTrue(bought().contains(ProductPrices.PREMIUM_YEARLY));
        assertEquals(activity.getString(R.string.premium_activated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donationIsCountedOncePerPurchase() throws JSONException {
        int before = state().getIntPref(0, "PREF_DONATE_5_DOLLARS_COUNT");
        playReportsPurchase(ProductPrices.DONATE_5_DOLLARS, "token-donation");
        assertEquals(before + 1, state().getIntPref(0, "PREF_DONATE_5_DOLLARS_COUNT"));
        // the same purchase reported again is not counted twice
        playReportsPurchase(ProductPrices.DONATE_5_DOLLARS, "token-donation");
        assertEquals(before + 1, state().getIntPref(0, "PREF_DONATE_5_DOLLARS_COUNT"));
        assertFalse(bought().contains(ProductPrices.DONATE_5_DOLLARS));
    }

    @Test
    public void boughtPackIsKept() throws JSONException {
        playReportsPurchase(ProductPrices.PACK_FRAMES, "token-pack");
        assertTrue(bought().contains(ProductPrices.PACK_FRAMES));
        assertTrue(EditorPurchases.get(activity).framesBought);
        assertFalse(EditorPurchases.get(activity).stickersBought);
        assertFalse(state().premiumActive);
    }
}
