/*
 * When run while the activity is not finishing, hides the ad loading state, cancels any queued
 * rewardedTimeoutTask on uiHandler and unlocks the bought items with no rewarded ad shown.
 */
package albetra.core;

public final class MainActivityRewardedTimeout implements Runnable {

    public final MainActivity mainActivity;

    @Override
    public final void run() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        MainActivity.hideAdsLoading(mainActivity);
        mainActivity.uiHandler.removeCallbacks(mainActivity.rewardedTimeoutTask);
        mainActivity.unlockBoughtItems();
    }

    public MainActivityRewardedTimeout(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
