/*
 * Keeps the three price labels of the Store preview in step with LiveData. Kinds 0 to 2 update one
 * pack from the value they receive. Kind 3 re-reads all three bought flags from the screen's view
 * model. Each label shows either the bought string or the price that the activity's
 * purchaseManager holds for the product id.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Observers of the Store screen, by kind: 0 stickers, 1 frames, 2 colour filters bought (a bought pack shows
 * "bought" instead of its price), 3 purchase state (the prices of the packs not bought, from the activity's BillingManager).
 */
public final class StoreDataObserver implements Observer<Object> {
    public final StoreScreen screen;
    public final int kind;

    public StoreDataObserver(StoreScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        PreviewBinding preview = screen.binding.preview;
        switch (kind) {
            case 0:
                showPack((TextView) preview.stickersPrice, ProductPrices.PACK_STICKERS, value);
                return;
            case 1:
                showPack((TextView) preview.framesPrice, ProductPrices.PACK_FRAMES, value);
                return;
            case 2:
                showPack((TextView) preview.filtersPrice, ProductPrices.PACK_COLOR_FILTERS, value);
                return;
            default:
                // This branch ignores value and reads each flag with getValue, so a change in
                // purchase state redraws every pack, including packs whose flag was never set.
                showPack((TextView) preview.stickersPrice, ProductPrices.PACK_STICKERS, screen.viewModel.stickersBought.getValue());
                showPack((TextView) preview.framesPrice, ProductPrices.PACK_FRAMES, screen.viewModel.framesBought.getValue());
                showPack((TextView) preview.filtersPrice, ProductPrices.PACK_COLOR_FILTERS, screen.viewModel.colorFiltersBought.getValue());
        }
    }

    private void showPack(TextView priceText, String productId, Object bought) {
        // Boolean.TRUE.equals treats null and false alike, so a flag that was never posted still
        // shows the price.
        if (Boolean.TRUE.equals(bought)) {
            priceText.setText(R.string.store_bought);
            return;
        }
        String price = ((MainActivity) screen.getContext()).purchaseManager.prices.get(productId);
        // With no known price, the label keeps whatever text it had.
        if (price != null) {
            priceText.setText(price);
        }
    }
}
