package unnamed;

import android.app.Activity;

import albetra.core.activity.MainActivity;

/**
 * Ads of the main activity. Its AdLoader keeps the banner, the interstitial and the rewarded ad;
 * this class pays the rewards of rewarded ads and keeps the interstitial counters that
 * MainActivity.closeGalleryWithInterstitial checks (at most 3, 3 minutes apart).
 */
public final class PurchaseManager {
   public final AdLoader loader;

   /**
    * Interstitials shown in this session
    */
   public int shownCount;

   /**
    * When the last interstitial was shown (System.currentTimeMillis)
    */
   public long lastShownTime;

   /**
    * Runs once the shown interstitial is gone
    */
   public Runnable afterInterstitial;

   public AdCallback listener;

   /**
    * What the rewarded ad being shown pays
    */
   public PurchaseItem pendingItem;

   public PurchaseManager(MainActivity activity, AdCallback listener) {
      this.listener = listener;
      this.loader = new AdLoader(activity, this);
   }

   /**
    * Pays the item for a watched rewarded ad. Offline a toast says so. A loaded ad is shown at
    * once; otherwise the wait overlay is shown until the ad has loaded (or the wait times out).
    */
   public final void purchase(Activity activity, PurchaseItem item) {
      AdCallback listener = this.listener;
      if (ParcelUtils.isOffline()) {
         if (listener != null) {
            listener.onOffline();
         }
         return;
      }
      pendingItem = item;
      AdLoader loader = this.loader;
      if (loader.rewardedAd != null) {
         loader.showRewarded();
         return;
      }
      if (listener != null) {
         listener.showLoading();
      }
      loader.showWhenLoaded = true;
      loader.loadRewarded();
      loader.handler.removeCallbacks(loader.timeoutRunnable);
      loader.handler.postDelayed(loader.timeoutRunnable, AdLoader.REWARDED_TIMEOUT);
   }

   /**
    * The shown rewarded ad is gone: pays its item if the reward was earned.
    */
   public final void dispatch(AdCallback listener, Boolean rewardEarned) {
      PurchaseItem item = pendingItem;
      pendingItem = null;
      loader.rewardEarned = Boolean.FALSE;
      if (listener != null && item != null && rewardEarned != null && rewardEarned) {
         listener.onReward(item);
      }
      // the next one is ready for the next request
      loader.loadRewarded();
   }
}
