// Stand-in for Google Mobile Ads (not served): InitializationCompleteCallback of mediation adapters
// (only the merged library members in PrefsStore.kt name it).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String message);
}
