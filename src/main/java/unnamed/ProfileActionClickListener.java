package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

import java.util.ArrayList;

/**
 * Buttons of the Profile screen, by kind: 0 back, 1 record, 2 buy (the next plan up from the one owned), 3 to 6
 * the 1, 5, 10 and 20 dollar donations.
 */
public final class ProfileActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ProfileScreen screen;
    public final int kind;

    public ProfileActionClickListener(MainActivity activity, ProfileScreen screen, int kind) {
        this.activity = activity;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // back to the screen that opened the profile
                activity.setDataScreen(activity.profileFromScreen);
                activity.profileFromScreen = 1;
                return;
            case 1:
                activity.toggleScreenRecording();
                return;
            case 2: {
                // the buy button offers the plan above the one owned (see ProfileScreen.updatePremiumStatus)
                ArrayList<String> purchased = new ArrayList<>((ArrayList) PurchaseState.cache.getInstance().boughtProducts);
                String productId;
                if (purchased.contains(ProductPrices.PREMIUM_YEARLY)) {
                    productId = ProductPrices.PREMIUM_ONE_TIME;
                } else if (purchased.contains(ProductPrices.PREMIUM_WEEKLY)) {
                    productId = ProductPrices.PREMIUM_YEARLY;
                } else {
                    productId = ProductPrices.PREMIUM_WEEKLY;
                }
                activity.purchaseManager.purchase(activity, productId);
                return;
            }
            case 3:
                activity.purchaseManager.purchase(activity, ProductPrices.DONATE_1_DOLLAR);
                return;
            case 4:
                activity.purchaseManager.purchase(activity, ProductPrices.DONATE_5_DOLLARS);
                return;
            case 5:
                activity.purchaseManager.purchase(activity, ProductPrices.DONATE_10_DOLLARS);
                return;
            default:
                activity.purchaseManager.purchase(activity, ProductPrices.DONATE_20_DOLLARS);
        }
    }
}
