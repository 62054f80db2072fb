/*
 * Inflates screen_premium into itself, fills the three plan prices once at construction and wires
 * the back button and three buy buttons to PremiumClickListener kinds 0 to 3.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import java.util.HashMap;

/**
 * Premium screen: the three premium plans with their prices and a buy button each, and back. It has no record
 * button, so show() and hide() change nothing.
 */
public final class PremiumScreen extends BaseScreenView {

    public final MainActivity activity;
    public AdCallback listener;

    public PremiumScreen(MainActivity activity) {
        super(activity, null, 0);
        this.activity = activity;
        // Passing this as parent with attachToRoot false keeps the layout's own size attributes;
        // addView then attaches it once.
        View root = LayoutInflater.from(activity).inflate(R.layout.screen_premium, this, false);
        addView(root);

        ImageView backButton = requireView(root, R.id.btn_premium_toolbar_back);
        View buyWeekly = requireView(root, R.id.btn_premium_buy_weekly);
        View buyYearly = requireView(root, R.id.btn_premium_buy_yearly);
        View buyOneTime = requireView(root, R.id.btn_premium_buy_one_time);
        TextView priceWeekly = requireView(root, R.id.tv_premium_price_weekly);
        TextView priceYearly = requireView(root, R.id.tv_premium_price_yearly);
        TextView priceOneTime = requireView(root, R.id.tv_premium_price_one_time);

        // Prices are read only here, so later price updates appear only in a newly built screen; a
        // product missing from the map gives null, which setText shows as empty text.
        HashMap<String, String> prices = activity.purchaseManager.prices;
        priceWeekly.setText(prices.get(ProductPrices.PREMIUM_WEEKLY));
        priceYearly.setText(prices.get(ProductPrices.PREMIUM_YEARLY));
        priceOneTime.setText(prices.get(ProductPrices.PREMIUM_ONE_TIME));

        // These kinds must match PremiumClickListener's switch: 0 back, 1 weekly, 2 yearly, any
        // other the one-time purchase.
        backButton.setOnClickListener(new PremiumClickListener(this, 0));
        buyWeekly.setOnClickListener(new PremiumClickListener(this, 1));
        buyYearly.setOnClickListener(new PremiumClickListener(this, 2));
        buyOneTime.setOnClickListener(new PremiumClickListener(this, 3));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    @Override
    public String getScreenTag() {
        return "SCREEN_PREMIUM";
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public final void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
