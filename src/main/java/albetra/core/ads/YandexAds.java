/*
 * Loads Yandex Mobile Ads banner, interstitial and rewarded ads for an activity that it holds
 * weakly, mirroring AdmobAds but with no fallback path. Each listener updates state and forwards
 * the event to the MainActivity.AdEventHandler in callback, or raises a pending flag that onResume
 * replays. The interstitial and rewarded objects are created before loading and stay in their
 * fields until they are dismissed, fail or grant a reward. A successful banner load schedules
 * bannerRetryTask again 30 s later. onCreate starts SDK initialization and retries after 3 s if it
 * throws, and b() releases everything through destroyAds.
 */
package albetra.core.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.k_2;
import androidx.emoji2.text.m_2;
import androidx.lifecycle.c_2;

import albetra.core.MainActivity;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.lang.ref.WeakReference;

import helpers.PrefsHelper;

import adsupport.AdEventCallback;
import adsupport.YandexInitListener;
import adsupport.YandexInitRetryTask;

public class YandexAds implements c_2 {
	/**
	 * Weak, so the activity can be collected; if it has been, onCreate skips initialization.
	 */
	public final WeakReference<Activity> activityRef;
	public BannerAdView bannerAd;
	public InterstitialAd interstitialAd;
	public RewardedAd rewardedAd;

	// Eventi arrivati senza callback: vengono consegnati in onResume()
	public boolean pendingInterstitialDismissed = false;
	public boolean pendingInterstitialFailed = false;
	public boolean pendingInterstitialLoaded = false;
	public boolean pendingRewardGranted = false;
	public boolean pendingRewardedFailed = false;
	public boolean pendingRewardedLoaded = false;
	public boolean pendingBannerShow = false;
	public boolean interstitialLoading = false;
	public boolean bannerLoading = false;
	/**
	 * When true, the next successful banner load is not shown and the flag falls back to false.
	 * destroyAds and a failed load also clear it.
	 */
	public boolean bannerSkipNextLoad = false;
	public boolean rewardedLoading = false;
	/**
	 * Load methods return early while this is false; the catch in onCreate resets it.
	 */
	public boolean sdkInitialized = false;
	public boolean pendingBannerRequest = false;
	public boolean pendingInterstitialRequest = false;
	public boolean pendingRewardedRequest = false;

	/**
	 * Every use casts this to MainActivity.AdEventHandler, so other AdEventCallback types fail
	 * with ClassCastException. A null value routes events into the pending flags.
	 */
	public AdEventCallback callback = null;

	public final Handler handler = new Handler(Looper.getMainLooper());
	public final BannerListener bannerListener = new BannerListener();
	public final InterstitialListener interstitialListener = new InterstitialListener();
	public final RewardedListener rewardedListener = new RewardedListener();
	public final YandexInitRetryTask initRetryTask = new YandexInitRetryTask(this);
	public final m_2 bannerRetryTask = new m_2(1, this);
	public final k_2 interstitialRetryTask = new k_2(2, this);

	/**
	 * The lifecycle type is fully qualified because the imported k_2 is the appcompat class used
	 * for interstitialRetryTask.
	 */
	public YandexAds(Activity activity, androidx.lifecycle.k_2 lifecycle) {
		this.activityRef = new WeakReference<>(activity);
		lifecycle.a(this);
	}

	/**
	 * Unlike the AdMob version, this also destroys the interstitial and rewarded objects, and it
	 * resets bannerSkipNextLoad along with the loading flags.
	 */
	public final void destroyAds() {
		interstitialLoading = false;
		rewardedLoading = false;
		bannerLoading = false;
		bannerSkipNextLoad = false;

		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd.removeAllViews();
			bannerAd = null;
		}

		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}

		if (rewardedAd != null) {
			rewardedAd.destroy();
			rewardedAd = null;
		}

		handler.removeCallbacks(bannerRetryTask);
		handler.removeCallbacks(interstitialRetryTask);
	}

	/**
	 * Builds a new BannerAdView for each request after destroying the old one. It skips when ads
	 * are removed, the SDK is not ready, or a banner is already loading.
	 */
	public final void loadBannerAd(Context context) {
		if (PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
			return;
		}

		if (!sdkInitialized) {
			pendingBannerRequest = true;
			return;
		}

		if (bannerLoading){
			return;
		}

		pendingBannerShow = false;

		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd.removeAllViews();
			bannerAd = null;
		}

		bannerAd = new BannerAdView(context);
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int adWidth = (int) (metrics.widthPixels / metrics.density);
		// Inline size uses the screen width in dp with a 50 height limit. A 1080 px screen at
		// density 2.625 gives 411 × 50.
		AdSize adSize = AdSize.inlineSize(adWidth, 50);
		bannerAd.setAdSize(adSize);
		bannerAd.setAdUnitId("YOUR_YANDEX_BANNER_AD_UNIT_ID");
		bannerAd.setBannerAdEventListener(bannerListener);
		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		params.gravity = Gravity.CENTER;
		bannerAd.setLayoutParams(params);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		bannerLoading = true;
	}

	public final void loadInterstitialAd(Context context) {
		if (PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
			return;
		}

		if (!sdkInitialized) {
			pendingInterstitialRequest = true;
			return;
		}

		// interstitialAd is assigned before loading and kept until dismissal or failure, so it
		// blocks new requests for the whole load-and-show cycle.
		if (interstitialLoading || interstitialAd != null) {
			return;
		}

		interstitialLoading = true;
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("YOUR_YANDEX_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setInterstitialAdEventListener(interstitialListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public final void loadRewardedAd(Context context) {
		if (PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
			return;
		}

		if (!sdkInitialized) {
			pendingRewardedRequest = true;
			return;
		}

		// rewardedAd stays set from here until onAdDismissed, onAdFailedToLoad or onRewarded
		// clears it.
		if (rewardedLoading || rewardedAd != null) {
			return;
		}

		rewardedLoading = true;
		rewardedAd = new RewardedAd(context);
		rewardedAd.setAdUnitId("YOUR_YANDEX_REWARDED_AD_UNIT_ID");
		rewardedAd.setRewardedAdEventListener(rewardedListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		rewardedAd.loadAd(adRequest);
	}

	public final class BannerListener implements BannerAdEventListener {
		private BannerListener() {}

		@Override
		public void onAdClicked() {}

		@Override
		public void onAdFailedToLoad(@NonNull AdRequestError error) {
			// Only error code 3 schedules bannerRetryTask after 30 s; for other errors nothing
			// further happens.
			bannerLoading = false;
			bannerSkipNextLoad = false;

			error.getDescription();

			if (error.getCode() == 3) {
				handler.postDelayed(bannerRetryTask, 30000);
			}
		}

		@Override
		public void onAdLoaded() {
			// Reads the current field, so a banner cleared by destroyAds is dropped.
			bannerLoading = false;
			BannerAdView banner = bannerAd;
			if (banner == null) {
				return;
			}

			if (bannerSkipNextLoad) {
				bannerSkipNextLoad = false;
			} else {
				if (callback != null) {
					((MainActivity.AdEventHandler) callback).showBanner(banner);
				} else {
					pendingBannerShow = true;
				}
			}

			// Posted after every load, whether shown or skipped, so bannerRetryTask runs again 30
			// s later until destroyAds removes it.
			handler.postDelayed(bannerRetryTask, 30000);
		}

		@Override
		public void onImpression(ImpressionData impressionData) {}

		@Override
		public void onLeftApplication() {}

		@Override
		public void onReturnedToApplication() {}
	}

	public final class InterstitialListener implements InterstitialAdEventListener {
		private InterstitialListener() {}

		@Override
		public void onAdDismissed() {
			// Destroys and clears the shown ad so that loadInterstitialAd can request another one,
			// and then notifies the callback or raises pendingInterstitialDismissed.
			if (interstitialAd != null) {
				interstitialAd.destroy();
			}
			interstitialAd = null;
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).onAdLoadFailed();
			} else {
				pendingInterstitialDismissed = true;
			}
		}

		@Override
		public void onAdClicked() {}

		@Override
		public void onAdFailedToLoad(@NonNull AdRequestError error) {
			interstitialLoading = false;
			error.getDescription();
			// Destroys the object created in loadInterstitialAd, so a retry builds a fresh one
			// instead of being blocked by the non-null field.
			if (interstitialAd != null) {
				interstitialAd.destroy();
			}
			interstitialAd = null;

			if (callback != null) {
				((MainActivity.AdEventHandler) callback).onInterstitialDismissed();
			} else {
				pendingInterstitialFailed = true;
			}

			if (error.getCode() == 3) {
				handler.postDelayed(interstitialRetryTask, 30000);
			}
		}

		@Override
		public void onAdLoaded() {
			// The ad stays in interstitialAd. The handler is asked to show it at once, or
			// pendingInterstitialLoaded defers the show to onResume.
			interstitialLoading = false;
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).showInterstitial();
			} else {
				pendingInterstitialLoaded = true;
			}
		}

		@Override
		public void onAdShown() {}

		@Override
		public void onImpression(ImpressionData impressionData) {}

		@Override
		public void onLeftApplication() {}

		@Override
		public void onReturnedToApplication() {}
	}

	public final class RewardedListener implements RewardedAdEventListener {
		private RewardedListener() {}

		@Override
		public void onAdClicked() {}

		@Override
		public void onAdDismissed() {
			// Only releases the ad; dismissal sends no event to callback.
			if (rewardedAd != null) {
				rewardedAd.destroy();
			}
			rewardedAd = null;
		}

		@Override
		public void onAdFailedToLoad(@NonNull AdRequestError error) {
			rewardedLoading = false;
			error.getDescription();
			// Destroys the object created by loadRewardedAd so a later request starts fresh; the
			// failure is reported through onRewardedDismissed or pendingRewardedFailed.
			if (rewardedAd != null) {
				rewardedAd.destroy();
			}
			rewardedAd = null;

			if (callback != null) {
				((MainActivity.AdEventHandler) callback).onRewardedDismissed();
			} else {
				pendingRewardedFailed = true;
			}
		}

		@Override
		public void onAdLoaded() {
			// The ad remains in rewardedAd, and the handler is asked to show it at once or later
			// from onResume.
			rewardedLoading = false;
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).showRewarded();
			} else {
				pendingRewardedLoaded = true;
			}
		}

		@Override
		public void onAdShown() {}

		@Override
		public void onImpression(ImpressionData impressionData) {}

		@Override
		public void onLeftApplication() {}

		@Override
		public void onReturnedToApplication() {}

		@Override
		public void onRewarded(@NonNull Reward reward) {
			// Clears rewardedAd so the next loadRewardedAd can start. An onAdDismissed that runs
			// after this finds null and skips destroy.
			rewardedAd = null;
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).activity.grantReward();
			} else {
				pendingRewardGranted = true;
			}
		}
	}

	@Override
	public final void onCreate() {
		// A caught initialization error clears sdkInitialized and posts initRetryTask after 3000
		// ms; no WebView directory setup is done here.
		Activity activity = activityRef.get();
		if (activity != null) {
			try {
				MobileAds.initialize(activity, new YandexInitListener(this));
			} catch (Exception error) {
				sdkInitialized = false;
				error.getMessage();
				handler.postDelayed(initRetryTask, 3000);
			}
		}
	}

	@Override
	public final void onResume() {
		// Replays deferred events in a fixed order once callback is set, clearing each flag after
		// its call. There is no banner resume or fallback handling here.
		if (callback != null) {
			if (bannerAd != null && pendingBannerShow) {
				((MainActivity.AdEventHandler) callback).showBanner(bannerAd);
				pendingBannerShow = false;
			}

			if (pendingInterstitialDismissed) {
				((MainActivity.AdEventHandler) callback).onAdLoadFailed();
				pendingInterstitialDismissed = false;
			}
			if (pendingInterstitialFailed) {
				((MainActivity.AdEventHandler) this.callback).onInterstitialDismissed();
				pendingInterstitialFailed = false;
			}
			if (pendingInterstitialLoaded) {
				((MainActivity.AdEventHandler) this.callback).showInterstitial();
				pendingInterstitialLoaded = false;
			}
			if (pendingRewardGranted) {
				((MainActivity.AdEventHandler) this.callback).activity.grantReward();
				pendingRewardGranted = false;
			}
			if (pendingRewardedFailed) {
				((MainActivity.AdEventHandler) this.callback).onRewardedDismissed();
				pendingRewardedFailed = false;
			}
			if (pendingRewardedLoaded) {
				((MainActivity.AdEventHandler) this.callback).showRewarded();
				pendingRewardedLoaded = false;
			}
		}
	}

	@Override public final void onPause() {}
	@Override public final void c() {}
	/**
	 * Releases all ads through destroyAds; onPause, c() and d() do nothing.
	 */
	@Override public final void b() {
		destroyAds();
	}
	@Override public final void d() {}
}
