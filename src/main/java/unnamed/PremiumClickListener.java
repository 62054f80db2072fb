package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * Buttons of the Premium screen, by kind: 0 back (the screen that opened it), 1 buy the weekly, 2 the yearly
 * subscription, 3 the one-time purchase.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final PremiumScreen screen;
    public final int kind;

    public PremiumClickListener(PremiumScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = screen.activity;
        switch (kind) {
            case 0:
                activity.closePremiumScreen();
                return;
            case 1:
                activity.purchaseManager.purchase(activity, ProductPrices.PREMIUM_WEEKLY);
                return;
            case 2:
                activity.purchaseManager.purchase(activity, ProductPrices.PREMIUM_YEARLY);
                return;
            default:
                activity.purchaseManager.purchase(activity, ProductPrices.PREMIUM_ONE_TIME);
        }
    }
}
