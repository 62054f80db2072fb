/*
 * When run while the activity is not finishing, hides the ad loading state, cancels any queued
 * interstitialTimeoutTask on uiHandler and runs the pending action with no interstitial shown.
 */
package albetra.core;

public final class MainActivityInterstitialTimeout implements Runnable {

    public final MainActivity mainActivity;

    @Override
    public final void run() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity.isFinishing()) {
            return;
        }
        MainActivity.hideAdsLoading(mainActivity);
        mainActivity.uiHandler.removeCallbacks(mainActivity.interstitialTimeoutTask);
        mainActivity.runPendingAction();
    }

    public MainActivityInterstitialTimeout(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
