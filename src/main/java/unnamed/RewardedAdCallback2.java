/*
 * Reacts to a rewarded ad closing or failing to show. Each path unhooks this callback from the
 * owner's ad, drops the owner's reference to it, and reports a result to the listener through the
 * owner's dispatcher.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdCallback2 extends FullScreenContentCallback {
    public final AdLoader owner;
    public final AdCallback listener;

    public RewardedAdCallback2(AdLoader rewardedAdOwner, AdCallback adListener) {
        this.owner = rewardedAdOwner;
        this.listener = adListener;
    }

    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        RewardedAd ad = this.owner.rewardedAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
        }
        this.owner.rewardedAd = null;
        // After dismissal the listener gets whatever rewardEarned holds on the owner at that
        // moment.
        this.owner.resultDispatcher.dispatch(this.listener, this.owner.rewardEarned);
    }

    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        adError.getMessage();
        RewardedAd ad = this.owner.rewardedAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
        }
        this.owner.rewardedAd = null;
        // A failed show reports FALSE regardless of any earlier reward.
        this.owner.resultDispatcher.dispatch(this.listener, Boolean.FALSE);
    }
}
