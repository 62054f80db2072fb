/*
 * Receives ad events for MainActivity. Each show method cancels the matching timeout task on
 * uiHandler and hides the loading state, then shows an AdMob or a Yandex ad depending on useAdmob;
 * if that network has no usable ad, it goes straight on with the follow-up the ad stands before.
 * Interstitials come before the pending action run by runPendingAction, rewarded ads before
 * unlockBoughtItems. The dismissed callbacks cancel, hide and then run that follow-up, and every
 * callback except showBanner returns early once the activity is finishing.
 */
package albetra.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.widget.r0_2;

import albetra.core.ads.AdmobAds;
import albetra.core.ads.YandexAds;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import helpers.ActivityTask;
import helpers.PreferenceHelper;

public final class MainActivityAdCallbacks implements adlisteners.AdEventListener {

    public final MainActivity mainActivity;

    /**
     * Any earlier banner is removed before the new view is added, then ActivityTask is posted to
     * run later on the UI thread.
     */
    public final void showBanner(ViewGroup viewGroup) {
        MainActivity mainActivity = this.mainActivity;
        mainActivity.adContainer.removeAllViews();
        mainActivity.adContainer.addView(viewGroup);
        mainActivity.adContainer.post(new ActivityTask(0, mainActivity));
    }

    public final void onAdLoadFailed() {
        Activity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        // runOnUiThread puts the follow-up on the UI thread whichever thread calls this.
        mainActivity.runOnUiThread(new r0_2(1, this));
    }

    public final void onInterstitialDismissed() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        mainActivity.uiHandler.removeCallbacks(mainActivity.interstitialTimeoutTask);
        MainActivity.hideAdsLoading(mainActivity);
        mainActivity.runPendingAction();
    }

    public final void showInterstitial() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        mainActivity.uiHandler.removeCallbacks(mainActivity.interstitialTimeoutTask);
        MainActivity.hideAdsLoading(mainActivity);
        // With pendingAction at -1 nothing is shown or run.
        if (mainActivity.pendingAction == -1) {
            return;
        }
        if (mainActivity.useAdmob) {
            AdmobAds adMobManager = mainActivity.admobAds;
            // The AdMob branch needs only a non-null ad; the preference is checked again before
            // showing, and once an ad is shown the pending action is not run here.
            if (adMobManager != null && !PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false) && adMobManager.interstitialAd != null) {
                AdmobAds admobAds = mainActivity.admobAds;
                if (!PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
                    InterstitialAd interstitialAd = admobAds.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(mainActivity);
                    }
                }
                return;
            } else {
                // No usable AdMob interstitial, so the action runs at once.
                mainActivity.runPendingAction();
                return;
            }
        }
        YandexAds yandexAdsManager = mainActivity.yandexAds;
        // Unlike AdMob, the Yandex ad must also report isLoaded().
        if (yandexAdsManager != null && !PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)
                && yandexAdsManager.interstitialAd != null && yandexAdsManager.interstitialAd.isLoaded()) {
            YandexAds yandexAds = mainActivity.yandexAds;
            if (PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
                return;
            }
            com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd = yandexAds.interstitialAd;
            if (interstitialAd == null) {
                return;
            }
            interstitialAd.show();
        } else {
            mainActivity.runPendingAction();
        }
    }

    public final void onRewardedDismissed() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        mainActivity.uiHandler.removeCallbacks(mainActivity.rewardedTimeoutTask);
        MainActivity.hideAdsLoading(mainActivity);
        mainActivity.unlockBoughtItems();
    }

    public final void showRewarded() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        mainActivity.uiHandler.removeCallbacks(mainActivity.rewardedTimeoutTask);
        MainActivity.hideAdsLoading(mainActivity);
        if (mainActivity.useAdmob) {
            AdmobAds adMobManager = mainActivity.admobAds;
            if (adMobManager != null && !PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false) && adMobManager.rewardedAd != null) {
                AdmobAds admobAds = mainActivity.admobAds;
                if (!PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
                    RewardedAd rewardedAd = admobAds.rewardedAd;
                    if (rewardedAd != null) {
                        // AdMob reports the reward through RewardEarnedListener, built around the
                        // AdmobAds instance.
                        rewardedAd.show(mainActivity, new adlisteners.RewardEarnedListener(admobAds));
                    }
                }
                return;
            } else {
                // Without a usable rewarded ad the items are unlocked anyway.
                mainActivity.unlockBoughtItems();
                return;
            }
        }
        YandexAds yandexAdsManager = mainActivity.yandexAds;
        if (yandexAdsManager != null && !PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)
                && yandexAdsManager.rewardedAd != null && yandexAdsManager.rewardedAd.isLoaded()) {
            YandexAds yandexAds = mainActivity.yandexAds;
            if (PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false)) {
                return;
            }
            com.yandex.mobile.ads.rewarded.RewardedAd rewardedAd = yandexAds.rewardedAd;
            if (rewardedAd == null) {
                return;
            }
            rewardedAd.show();
        } else {
            mainActivity.unlockBoughtItems();
        }
    }

    public MainActivityAdCallbacks(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
