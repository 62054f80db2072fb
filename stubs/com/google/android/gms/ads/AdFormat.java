// Stand-in for Google Mobile Ads (not served): AdFormat, the ad formats (merged library members name the banner).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER
}
