// Stand-in for Google Mobile Ads (not served): AdListener, the events of a banner (BaseAdView).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
