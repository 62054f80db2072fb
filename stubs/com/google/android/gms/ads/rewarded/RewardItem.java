// Stand-in for Google Mobile Ads (not served): RewardItem, the reward a rewarded ad pays.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
