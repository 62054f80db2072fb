/*
 * Sends Store screen button clicks, by kind, either to the activity or to the StoreListener's
 * purchase. Clicks are ignored while the screen has no listener.
 */
package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * Buttons of the Store screen, by kind: 0 back, 1 record, 2 buy frames, 3 buy colour filters, 4 buy stickers.
 */
public final class StoreClickListener implements View.OnClickListener {
    public final StoreScreen screen;
    public final int kind;

    public StoreClickListener(StoreScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        StoreListener listener = screen.listener;
        if (listener == null) {
            return;
        }
        MainActivity activity = listener.activity;
        switch (kind) {
            case 0:
                // back to the screen that opened the store
                activity.setDataScreen(activity.storeFromScreen);
                // After going back, storeFromScreen is reset to 1. A later back press therefore
                // returns to screen 1 unless whoever opens the store sets it again.
                activity.storeFromScreen = 1;
                return;
            case 1:
                activity.toggleScreenRecording();
                return;
            case 2:
                listener.purchase(ProductPrices.PACK_FRAMES);
                return;
            case 3:
                listener.purchase(ProductPrices.PACK_COLOR_FILTERS);
                return;
            // Any kind other than 0 to 3, not only 4, buys the stickers pack.
            default:
                listener.purchase(ProductPrices.PACK_STICKERS);
        }
    }
}
