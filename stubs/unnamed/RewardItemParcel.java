// Stand-in for the Google Mobile Ads reward item parcel, named by merged library code; only the members that code calls.
package unnamed;

import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardItemParcel {
    public RewardItemParcel(RewardItem rewardItem) {
    }
}
