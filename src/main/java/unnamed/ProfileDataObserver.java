package unnamed;

import androidx.lifecycle.Observer;

import albetra.core.activity.MainActivity;

import java.util.Map;

/**
 * Observer of the activity's purchase state (MainViewModel.purchaseState) for the Profile screen: fills the prices
 * of the donate buttons from the activity's BillingManager.
 */
public final class ProfileDataObserver implements Observer<Object> {
    public final ProfileScreen screen;
    public final int kind;

    public ProfileDataObserver(ProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        Map<String, String> prices = ((MainActivity) screen.getContext()).purchaseManager.prices;
        ScreenProfileBinding binding = screen.binding;
        binding.donate1Price.setText(String.valueOf(prices.get(ProductPrices.DONATE_1_DOLLAR)));
        binding.donate5Price.setText(String.valueOf(prices.get(ProductPrices.DONATE_5_DOLLARS)));
        binding.donate10Price.setText(String.valueOf(prices.get(ProductPrices.DONATE_10_DOLLARS)));
        binding.donate20Price.setText(String.valueOf(prices.get(ProductPrices.DONATE_20_DOLLARS)));
    }
}
