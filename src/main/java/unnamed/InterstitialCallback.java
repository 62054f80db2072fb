package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Events of a shown interstitial: counts it and its time for the cap, and once it is gone (or
 * could not be shown) runs the PurchaseManager's afterInterstitial and loads the next one.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
   public final AdLoader loader;

   public InterstitialCallback(AdLoader loader) {
      this.loader = loader;
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      PurchaseManager manager = loader.resultDispatcher;
      manager.shownCount++;
      manager.lastShownTime = System.currentTimeMillis();
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      finish();
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError adError) {
      finish();
   }

   private void finish() {
      if (loader.interstitialAd != null) {
         loader.interstitialAd.setFullScreenContentCallback(null);
      }
      // an interstitial is shown only once
      loader.interstitialAd = null;
      PurchaseManager manager = loader.resultDispatcher;
      Runnable action = manager.afterInterstitial;
      manager.afterInterstitial = null;
      if (action != null) {
         action.run();
      }
      loader.loadInterstitial();
   }
}
