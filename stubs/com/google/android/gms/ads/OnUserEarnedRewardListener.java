// Stand-in for Google Mobile Ads (not served): OnUserEarnedRewardListener, told when a shown
// rewarded ad pays its reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
