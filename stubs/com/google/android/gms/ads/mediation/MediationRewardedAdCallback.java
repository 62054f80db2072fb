// Stand-in for Google Mobile Ads (not served): MediationRewardedAdCallback of mediation adapters
// (only the merged library members in PrefsStore.kt name it).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback extends MediationAdCallback {
    void onAdFailedToShow(AdError adError);

    void onUserEarnedReward(RewardItem rewardItem);

    void onUserEarnedReward();

    void onVideoStart();

    void onVideoComplete();
}
