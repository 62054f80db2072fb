/*
 * Loads and tracks AdMob banner, interstitial and rewarded ads for one activity, which it holds
 * only through a weak reference. onCreate first gives secondary processes their own WebView data
 * directory and then starts SDK initialization. After that, the load methods send requests, and
 * the nested callbacks store each result. Each callback then either forwards the result to the
 * MainActivity.AdEventHandler in callback or, when callback is null, raises a pending flag that
 * onResume replays. An internal error or a "No ad config" message switches the activity away from
 * AdMob and creates a YandexAds fallback, while network errors schedule retries on the main-looper
 * handler.
 */
package albetra.core.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.r0_2;
import androidx.lifecycle.c_2;
import androidx.lifecycle.k_2;

import albetra.core.MainActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import helpers.AdUtils;
import helpers.PrefsHelper;

import adsupport.AdEventCallback;
import adsupport.AdmobInitListener;
import adsupport.AdmobInitRetryTask;
import adsupport.AdmobInterstitialRetryTask;

public class AdmobAds implements c_2 {
	/**
	 * Weak, so this object does not keep the activity alive; if the activity has been collected,
	 * onCreate does nothing.
	 */
	public final WeakReference<Activity> activityRef;
	public AdView bannerAd;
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
	public boolean pendingFallbackInterstitial = false;
	public boolean pendingFallbackBanner = false;

	/**
	 * Each flag is set when its request starts and cleared in the matching callback, and while it
	 * is true the load method returns at once. This keeps at most one request per ad format in
	 * flight.
	 */
	public boolean interstitialLoading = false;
	public boolean bannerLoading = false;
	public boolean rewardedLoading = false;
	/**
	 * Load methods return early while this is false. The catch in initializeSdk resets it and
	 * schedules initRetryTask.
	 */
	public boolean sdkInitialized = false;
	/**
	 * Raised when a load method runs before sdkInitialized is true.
	 */
	public boolean pendingInterstitialRequest = false;
	public boolean pendingRewardedRequest = false;
	public boolean pendingBannerRequest = false;

	/**
	 * Every use casts this to MainActivity.AdEventHandler, so any other AdEventCallback
	 * implementation fails with ClassCastException. A null value routes events into the pending
	 * flags instead.
	 */
	public AdEventCallback callback = null;

	/**
	 * Runs the delayed init and load retries on the main looper.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final RewardedCallback rewardedLoadCallback = new RewardedCallback();
	public final InterstitialCallback interstitialLoadCallback = new InterstitialCallback();
	public final BannerCallback bannerListener = new BannerCallback();
	public final r0_2 bannerRetryTask = new r0_2(2, this);
	public final AdmobInterstitialRetryTask interstitialRetryTask = new AdmobInterstitialRetryTask(this);
	public final AdmobInitRetryTask initRetryTask = new AdmobInitRetryTask(this);

	public AdmobAds(Activity activity, k_2 lifecycle) {
		this.activityRef = new WeakReference<>(activity);
		lifecycle.a(this);
	}

	// Nei processi secondari usa una directory dati WebView separata
	public static void setupWebViewDataDirectory(Activity activity) {
		// WebView.setDataDirectorySuffix exists only from API 28, so older devices keep the shared
		// directory.
		if (Build.VERSION.SDK_INT >= 28) {
			try {
				String packageName = null;
				ActivityManager manager = (ActivityManager) activity.getSystemService("activity");

				if (manager != null) {
					// Finds this process's name by matching its pid. If no entry matches,
					// packageName stays null and the suffix becomes "null.webview".
					for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
						if (processInfo.pid == Process.myPid()) {
							packageName = processInfo.processName;
							break;
						}
					}
				}

				// The main process is named after the package and keeps the default directory. Any
				// other process, such as one whose name carries a ':' suffix, gets processName +
				// ".webview", so two processes never share one WebView data directory.
				if (!activity.getPackageName().equals(packageName)) {
					WebView.setDataDirectorySuffix(packageName + ".webview");
				}

			} catch (Exception e) {
				// Reached, for example, when a WebView already exists in this process, because the
				// platform then rejects the suffix with IllegalStateException.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets all three loading flags so later load calls are not blocked. It also removes the
	 * banner and interstitial retries still queued on handler; initRetryTask is not removed.
	 */
	public final void destroyAds() {
		interstitialLoading = false;
		rewardedLoading = false;
		bannerLoading = false;

		// The banner is paused and destroyed before it is dropped. The full-screen ads have no
		// destroy call here and are only released.
		if (bannerAd != null) {
			bannerAd.pause();
			bannerAd.destroy();
			bannerAd.removeAllViews();
			bannerAd = null;
		}

		if (interstitialAd != null) {
			interstitialAd = null;
		}

		if (rewardedAd != null) {
			rewardedAd = null;
		}

		handler.removeCallbacks(bannerRetryTask);
		handler.removeCallbacks(interstitialRetryTask);
	}

	/**
	 * Starts initialization with AdmobInitListener and installs a request configuration with an
	 * empty test-device list. If either call throws, sdkInitialized is cleared and initRetryTask
	 * runs after 3000 ms.
	 */
	public final void initializeSdk(final Activity activity) {
		try {
			MobileAds.initialize(activity, new AdmobInitListener(this));

			ArrayList<String> testDeviceIds = new ArrayList<>();

			RequestConfiguration configuration =
				new RequestConfiguration.Builder()
					.setTestDeviceIds(testDeviceIds)
					.build();
			MobileAds.setRequestConfiguration(configuration);

		} catch (Exception error) {

			sdkInitialized = false;

			error.getMessage();

			handler.postDelayed(initRetryTask, 3000);
		}
	}

	/**
	 * Skips the request when prefs mark ads as removed, when the SDK is not ready, or when a
	 * banner is already loading. Otherwise it builds a new AdView for every request.
	 */
	public final void loadBannerAd(Context context) {
		if (PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
			return;
		}

		if (!sdkInitialized) {
			pendingInterstitialRequest = true;
			return;
		}

		if (bannerLoading) {
			return;
		}

		// Cleared so that onResume cannot show an old banner in place of the one about to load.
		pendingBannerShow = false;

		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd.removeAllViews();
			bannerAd = null;
		}

		bannerAd = new AdView(context);
		// Width in dp from the system display metrics: 1080 px at density 2.625 gives 411.4, which
		// truncates to 411. The anchored adaptive size for the current orientation is then
		// computed for that width.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int adWidth = (int) (metrics.widthPixels / metrics.density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
		bannerAd.setAdSize(adSize);
		bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		bannerAd.setAdListener(bannerListener);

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
			pendingRewardedRequest = true;
			return;
		}

		// interstitialAd is assigned only in onAdLoaded, so a loaded ad that has not been shown
		// also blocks a new request.
		if (interstitialLoading || interstitialAd != null) {
			return;
		}

		interstitialLoading = true;

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(
			context,
			"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
			adRequest,
			interstitialLoadCallback
		);
	}

	public final void loadRewardedAd(Context context) {
		if (PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
			return;
		}

		if (!sdkInitialized) {
			pendingBannerRequest = true;
			return;
		}

		// rewardedAd is assigned only in onAdLoaded, so a loaded rewarded ad blocks another
		// request just like one that is still loading.
		if (rewardedLoading || rewardedAd != null) {
			return;
		}

		rewardedLoading = true;

		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedAd.load(
			context,
			"YOUR_ADMOB_REWARDED_AD_UNIT_ID",
			adRequest,
			rewardedLoadCallback
		);
	}

	/**
	 * Load callback for rewarded ads; the same instance serves every request.
	 */
	public final class RewardedCallback extends RewardedAdLoadCallback {
		private RewardedCallback() {}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError error) {
			super.onAdFailedToLoad(error);

			rewardedLoading = false;
			error.getMessage();

			rewardedAd = null;

			// A failure reaches the handler through onRewardedDismissed, or is stored in
			// pendingRewardedFailed for onResume.
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).onRewardedDismissed();
			} else {
				pendingRewardedFailed = true;
			}

			// Gestisci fallback su Yandex
			if (error.getCode() == AdRequest.ERROR_CODE_INTERNAL_ERROR ||
				error.getMessage().contains("No ad config")) {
				// With a callback present, the fallback runs now. The activity stops using AdMob,
				// PREF_SHOULD_LOAD_YANDEX_ADS is set when AdUtils.shouldPreferYandex agrees, and a
				// YandexAds wired to adEventHandler is created if none exists and ads are not
				// removed. Without a callback, pendingFallbackBanner defers these steps to
				// onResume.
				if (callback != null) {
					MainActivity activity = ((MainActivity.AdEventHandler) callback).activity;
					activity.useAdmob = false;
					if (AdUtils.shouldPreferYandex(activity)) {
						PrefsHelper.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
					}
					if (activity.yandexAds == null && !PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
						activity.yandexAds = new YandexAds(activity, activity.e);
						if (activity.yandexAds.callback == null) {
							activity.yandexAds.callback = activity.adEventHandler;
						}
					}
				} else {
					pendingFallbackBanner = true;
				}
			}
		}

		@Override
		public void onAdLoaded(@NonNull RewardedAd ad) {
			// Stores the ad and installs its full-screen callback, then asks the handler to show
			// it at once. If no callback is set, pendingRewardedLoaded defers the show instead.
			rewardedLoading = false;
			rewardedAd = ad;
			rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).showRewarded();
			} else {
				pendingRewardedLoaded = true;
			}
		}
	}

	public final class InterstitialCallback extends InterstitialAdLoadCallback {
		private InterstitialCallback() {}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError error) {
			super.onAdFailedToLoad(error);

			interstitialLoading = false;
			error.getMessage();

			interstitialAd = null;

			// A failed interstitial is reported as a dismissal, or is stored for onResume.
			if (callback != null) {
				((MainActivity.AdEventHandler) callback).onInterstitialDismissed();
			} else {
				pendingInterstitialFailed = true;
			}

			// Network errors only schedule interstitialRetryTask after 30000 ms (30 s). The
			// fallback check runs only for other errors.
			if (error.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				handler.postDelayed(interstitialRetryTask, 30000);
			} else {
				if (error.getCode() == AdRequest.ERROR_CODE_INTERNAL_ERROR ||
					error.getMessage().contains("No ad config")) {
					if (callback != null) {
						MainActivity activity = ((MainActivity.AdEventHandler) callback).activity;
						activity.useAdmob = false;
						if (AdUtils.shouldPreferYandex(activity)) {
							PrefsHelper.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
						}
						if (activity.yandexAds == null && !PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
							activity.yandexAds = new YandexAds(activity, activity.e);
							if (activity.yandexAds.callback == null) {
								activity.yandexAds.callback = activity.adEventHandler;
							}
						}
					} else {
						pendingFallbackBanner = true;
					}
				}
			}
		}

		@Override
		public void onAdLoaded(@NonNull InterstitialAd ad) {
			// Clearing the flag and storing the ad together make loadInterstitialAd refuse new
			// requests until the ad is released.
			interstitialLoading = false;
			interstitialAd = ad;
			interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));

			if (callback != null) {
				((MainActivity.AdEventHandler) callback).showInterstitial();
			} else {
				pendingInterstitialLoaded = true;
			}
		}
	}

	/**
	 * Listener attached to every AdView; onResume sets it again after resuming the banner.
	 */
	public final class BannerCallback extends AdListener {
		private BannerCallback() {}

		@Override
		public void onAdClicked() {
			super.onAdClicked();
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError error) {
			super.onAdFailedToLoad(error);

			bannerLoading = false;
			error.getMessage();

			// A banner failure is never forwarded to callback. It either retries after 30 s on a
			// network error or falls back.
			if (error.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				handler.postDelayed(bannerRetryTask, 30000);
			} else if (error.getCode() == AdRequest.ERROR_CODE_INTERNAL_ERROR ||
				error.getMessage().contains("No ad config")) {
				// Besides the shared fallback steps, this path clears adContainer and loads a
				// Yandex banner in its place. With no callback it raises
				// pendingFallbackInterstitial, and that flag's onResume branch repeats these same
				// steps, including the banner load.
				if (callback != null) {
					MainActivity activity = ((MainActivity.AdEventHandler) callback).activity;
					activity.useAdmob = false;
					if (AdUtils.shouldPreferYandex(activity)) {
						PrefsHelper.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
					}
					if (activity.yandexAds == null && !PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
						activity.yandexAds = new YandexAds(activity, activity.e);
						if (activity.yandexAds.callback == null) {
							activity.yandexAds.callback = activity.adEventHandler;
						}
					}

					// Carica subito il banner Yandex al posto di quello AdMob
					if (!PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false) && activity.yandexAds != null) {
						activity.adContainer.removeAllViews();
						activity.yandexAds.loadBannerAd(activity);
					}
				} else {
					pendingFallbackInterstitial = true;
				}
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			bannerLoading = false;

			// Reads the current field; if destroyAds has set it to null since the request, the
			// loaded result is dropped.
			AdView banner = bannerAd;
			if (banner == null) {
				return;
			}

			if (callback != null) {
				((MainActivity.AdEventHandler) callback).showBanner(banner);
			} else {
				pendingBannerShow = true;
			}
		}
	}

	@Override
	public final void onCreate() {
		// The WebView suffix is set before initializeSdk, so it is in place before the SDK creates
		// any WebView.
		Activity activity = activityRef.get();
		if (activity != null) {
			setupWebViewDataDirectory(activity);
			initializeSdk(activity);
		}
	}

	@Override
	public final void onPause() {
		// Pauses the banner; onResume resumes it.
		if (bannerAd != null) {
			bannerAd.pause();
		}
	}

	@Override
	public final void onResume() {
		if (bannerAd != null) {
			bannerAd.resume();
			bannerAd.setAdListener(bannerListener);
		}

		// Pending events are replayed only once callback exists, and each flag is cleared after
		// its call so every event is delivered once. While callback is null, the flags stay set
		// for a later onResume.
		if (callback != null) {
			if (bannerAd != null && pendingBannerShow) {
				((MainActivity.AdEventHandler) callback).showBanner(bannerAd);
				pendingBannerShow = false;
			}

			// Replays the deferred banner-failure fallback, including the immediate Yandex banner
			// load.
			if (pendingFallbackInterstitial) {
				MainActivity activity = ((MainActivity.AdEventHandler) callback).activity;
				activity.useAdmob = false;
				if (AdUtils.shouldPreferYandex(activity)) {
					PrefsHelper.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
				}
				if (activity.yandexAds == null && !PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
					activity.yandexAds = new YandexAds(activity, activity.e);
					if (activity.yandexAds.callback == null) {
						activity.yandexAds.callback = activity.adEventHandler;
					}
				}

				// Carica subito il banner Yandex al posto di quello AdMob
				if (!PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false) && activity.yandexAds != null) {
					activity.adContainer.removeAllViews();
					activity.yandexAds.loadBannerAd(activity);
				}

				pendingFallbackInterstitial = false;
			}

			// Replays the deferred interstitial or rewarded fallback; no banner is loaded here.
			if (pendingFallbackBanner) {
				MainActivity activity = ((MainActivity.AdEventHandler) callback).activity;
				activity.useAdmob = false;
				if (AdUtils.shouldPreferYandex(activity)) {
					PrefsHelper.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
				}
				if (activity.yandexAds == null && !PrefsHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
					activity.yandexAds = new YandexAds(activity, activity.e);
					if (activity.yandexAds.callback == null) {
						activity.yandexAds.callback = activity.adEventHandler;
					}
				}
				pendingFallbackBanner = false;
			}

			if (pendingInterstitialDismissed) {
				((MainActivity.AdEventHandler) callback).onAdLoadFailed();
				pendingInterstitialDismissed = false;
			}

			if (pendingInterstitialFailed) {
				((MainActivity.AdEventHandler) callback).onInterstitialDismissed();
				pendingInterstitialFailed = false;
			}

			if (pendingInterstitialLoaded) {
				((MainActivity.AdEventHandler) callback).showInterstitial();
				pendingInterstitialLoaded = false;
			}

			// A reward earned while no callback was set is granted on the activity here.
			if (pendingRewardGranted) {
				((MainActivity.AdEventHandler) callback).activity.grantReward();
				pendingRewardGranted = false;
			}

			if (pendingRewardedFailed) {
				((MainActivity.AdEventHandler) callback).onRewardedDismissed();
				pendingRewardedFailed = false;
			}

			if (pendingRewardedLoaded) {
				((MainActivity.AdEventHandler) callback).showRewarded();
				pendingRewardedLoaded = false;
			}
		}
	}

	@Override
	public final void c() {}

	@Override
	public final void b() {
		// Releases all ads through destroyAds.
		destroyAds();
	}

	@Override
	public final void d() {}
}
