package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Which store packs of the editor are bought (colour filters, frames, stickers), read from PurchaseState's bought
 * products.
 */
public final class EditorPurchases {
    public final boolean colorFiltersBought;
    public final boolean framesBought;
    public final boolean stickersBought;

    public EditorPurchases(boolean colorFiltersBought, boolean framesBought, boolean stickersBought) {
        this.colorFiltersBought = colorFiltersBought;
        this.framesBought = framesBought;
        this.stickersBought = stickersBought;
    }

    public static EditorPurchases get(Context context) {
        ArrayList<String> bought = new ArrayList<>((ArrayList) PurchaseState.cache.getInstance().boughtProducts);
        return new EditorPurchases(bought.contains(ProductPrices.PACK_COLOR_FILTERS),
                bought.contains(ProductPrices.PACK_FRAMES), bought.contains(ProductPrices.PACK_STICKERS));
    }
}
