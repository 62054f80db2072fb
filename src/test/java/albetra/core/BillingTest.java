package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.Collections;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import unnamed.ProductPrices;
import unnamed.PurchaseState;

/**
 * J24: billing connects on start with the default prices. Its purchase flows run from the buy buttons of the
 * Profile, Store and Premium screens (ScreensTest): unpaid here, then bought when a test hands Google Play's report
 * to BillingManager's own listener (playReports).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest extends AppTestCase {

    /** What Google Play hands BillingManager's PurchasesUpdatedListener for a purchase (state 4: pending). */
    static void playReports(MainActivity activity, String productId, int state) throws JSONException {
        String json = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":" + state + "}";
        activity.purchaseManager.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "signature")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j24_connectsOnStartWithTheDefaultPrices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.purchaseManager.connection);
        assertEquals(ProductPrices.DEFAULTS, activity.purchaseManager.prices);
    }

    @Test
    public void aPendingPurchaseGivesNothing() throws JSONException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        playReports(activity, ProductPrices.PREMIUM_YEARLY, 4);
        assertFalse(PurchaseState.cache.getInstance().premiumActive);
        playReports(activity, ProductPrices.PREMIUM_YEARLY, 0);
        assertTrue(PurchaseState.cache.getInstance().premiumActive);
    }
}
