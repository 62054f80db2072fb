package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Loads the AdMob ads of the main activity: the banner (into ad_container), the interstitial and
 * the rewarded ad. A failed load is retried after 30 s, or, while the activity is paused, marked
 * pending and posted again by MainActivity.onResume. Nothing loads while the app is ad-free
 * (premium).
 */
public final class AdLoader {
   // Google's sample ad units
   public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
   public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
   public static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

   public static final long RETRY_DELAY = 30000L;

   /**
    * How long the wait overlay waits for a rewarded ad
    */
   public static final long REWARDED_TIMEOUT = 10000L;

   public WeakReference<MainActivity> activityRef;
   public final Handler handler;

   /**
    * The manager that pays the rewards and counts the interstitials
    */
   public final PurchaseManager resultDispatcher;

   public BaseAdView bannerView;
   public InterstitialAd interstitialAd;
   public RewardedAd rewardedAd;

   public boolean bannerLoading;
   public boolean interstitialLoading;
   public boolean rewardedLoading;

   // set when a load failed while the activity was paused; onResume posts the reload
   public boolean bannerPending;
   public boolean interstitialPending;
   public boolean rewardedPending;

   public final Runnable bannerReload;
   public final Runnable interstitialReload;
   public final Runnable rewardedReload;

   /**
    * Ends the wait for a rewarded ad
    */
   public final Runnable timeoutRunnable;

   /**
    * Set while the wait overlay waits for the rewarded ad to load
    */
   public boolean showWhenLoaded;

   /**
    * Whether the shown rewarded ad paid its reward
    */
   public Boolean rewardEarned;

   public AdLoader(MainActivity activity, PurchaseManager manager) {
      activityRef = new WeakReference<>(activity);
      resultDispatcher = manager;
      handler = new Handler(Looper.getMainLooper());
      bannerReload = this::loadBanner;
      interstitialReload = this::loadInterstitial;
      rewardedReload = this::loadRewarded;
      timeoutRunnable = this::onRewardedTimeout;
      rewardEarned = Boolean.FALSE;
   }

   private MainActivity activity() {
      WeakReference<MainActivity> ref = activityRef;
      MainActivity activity = ref != null ? ref.get() : null;
      return activity == null || activity.isFinishing() ? null : activity;
   }

   public final void loadBanner() {
      MainActivity activity = activity();
      if (activity == null || ParcelUtils.isAdFree() || bannerLoading) {
         return;
      }
      releaseBanner();
      AdView banner = new AdView(activity);
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      // the adaptive banner spans the display width (in dp)
      int adWidth = (int) (metrics.widthPixels / metrics.density);
      banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
      banner.setAdUnitId(BANNER_AD_UNIT_ID);
      banner.setAdListener(new BannerListener(this, banner));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      banner.setLayoutParams(params);
      bannerView = banner;
      bannerLoading = true;
      banner.loadAd(new AdRequest.Builder().build());
   }

   public final void loadInterstitial() {
      MainActivity activity = activity();
      if (activity == null || ParcelUtils.isAdFree() || interstitialLoading || interstitialAd != null) {
         return;
      }
      interstitialLoading = true;
      InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
              new InterstitialLoadCallback(this));
   }

   public final void loadRewarded() {
      MainActivity activity = activity();
      if (activity == null || ParcelUtils.isAdFree() || rewardedLoading || rewardedAd != null) {
         return;
      }
      rewardedLoading = true;
      RewardedAd.load(activity, REWARDED_AD_UNIT_ID, new AdRequest.Builder().build(),
              new RewardedLoadCallback(this));
   }

   /**
    * Shows the loaded rewarded ad; RewardedAdCallback2 hands the result to the manager when it
    * is gone.
    */
   public final void showRewarded() {
      MainActivity activity = activity();
      RewardedAd ad = rewardedAd;
      if (activity == null || ad == null) {
         return;
      }
      rewardEarned = Boolean.FALSE;
      ad.setFullScreenContentCallback(new RewardedAdCallback2(this, resultDispatcher.listener));
      ad.show(activity, rewardItem -> rewardEarned = Boolean.TRUE);
   }

   /**
    * The rewarded ad did not come in time (or could not load): the wait overlay goes and, as no
    * ad was watched, nothing is paid (as RewardedAdCallback2 does for an ad that fails to show).
    */
   final void onRewardedTimeout() {
      handler.removeCallbacks(timeoutRunnable);
      if (!showWhenLoaded) {
         return;
      }
      showWhenLoaded = false;
      AdCallback listener = resultDispatcher.listener;
      if (listener != null) {
         listener.hideLoading();
      }
      resultDispatcher.dispatch(listener, Boolean.FALSE);
   }

   public final void releaseBanner() {
      BaseAdView banner = bannerView;
      if (banner != null) {
         if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
         }
         banner.destroy();
         bannerView = null;
      }
      bannerLoading = false;
   }

   public final void releaseInterstitial() {
      InterstitialAd ad = interstitialAd;
      if (ad != null) {
         ad.setFullScreenContentCallback(null);
         interstitialAd = null;
      }
      interstitialLoading = false;
   }

   /**
    * Drops every ad (premium was activated).
    */
   public final void close() {
      releaseBanner();
      releaseInterstitial();
      rewardedAd = null;
      rewardedLoading = false;
      handler.removeCallbacks(bannerReload);
      handler.removeCallbacks(interstitialReload);
      handler.removeCallbacks(rewardedReload);
   }

   /**
    * Loads again the ads still allowed.
    */
   public final void reload() {
      loadBanner();
      loadInterstitial();
      loadRewarded();
   }

   // A failed load is tried again in 30 s while the activity is resumed, else when it resumes.
   final void retry(Runnable reload) {
      MainActivity activity = activity();
      if (activity == null) {
         return;
      }
      if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
         handler.postDelayed(reload, RETRY_DELAY);
      } else if (reload == bannerReload) {
         bannerPending = true;
      } else if (reload == interstitialReload) {
         interstitialPending = true;
      } else {
         rewardedPending = true;
      }
   }

   private static final class BannerListener extends AdListener {
      private final AdLoader loader;
      private final BaseAdView banner;

      BannerListener(AdLoader loader, BaseAdView banner) {
         this.loader = loader;
         this.banner = banner;
      }

      @Override
      public void onAdLoaded() {
         AdLoader loader = this.loader;
         loader.bannerLoading = false;
         MainActivity activity = loader.activity();
         // a released banner is dropped
         if (activity == null || loader.bannerView != banner) {
            return;
         }
         ViewGroup container = activity.findViewById(R.id.ad_container);
         if (container != null && banner.getParent() == null) {
            container.removeAllViews();
            container.addView(banner);
         }
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error) {
         loader.bannerLoading = false;
         loader.retry(loader.bannerReload);
      }
   }

   private static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
      private final AdLoader loader;

      InterstitialLoadCallback(AdLoader loader) {
         this.loader = loader;
      }

      @Override
      public void onAdLoaded(InterstitialAd ad) {
         loader.interstitialLoading = false;
         loader.interstitialAd = ad;
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error) {
         loader.interstitialLoading = false;
         loader.interstitialAd = null;
         loader.retry(loader.interstitialReload);
      }
   }

   private static final class RewardedLoadCallback extends RewardedAdLoadCallback {
      private final AdLoader loader;

      RewardedLoadCallback(AdLoader loader) {
         this.loader = loader;
      }

      @Override
      public void onAdLoaded(RewardedAd ad) {
         AdLoader loader = this.loader;
         loader.rewardedLoading = false;
         loader.rewardedAd = ad;
         // the user waits for this ad: show it now
         if (loader.showWhenLoaded) {
            loader.showWhenLoaded = false;
            loader.handler.removeCallbacks(loader.timeoutRunnable);
            AdCallback listener = loader.resultDispatcher.listener;
            if (listener != null) {
               listener.hideLoading();
            }
            loader.showRewarded();
         }
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error) {
         AdLoader loader = this.loader;
         loader.rewardedLoading = false;
         loader.rewardedAd = null;
         // a user who waits is not kept waiting
         if (loader.showWhenLoaded) {
            loader.onRewardedTimeout();
         }
         loader.retry(loader.rewardedReload);
      }
   }
}
