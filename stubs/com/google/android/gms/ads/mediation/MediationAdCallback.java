// Stand-in for Google Mobile Ads (not served): MediationAdCallback of mediation adapters.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdOpened();

    void onAdClosed();
}
