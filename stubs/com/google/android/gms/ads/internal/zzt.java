// Stand-in for Google Mobile Ads internals named by merged library code (internal services and error reporter); only the members
// that code calls.
package com.google.android.gms.ads.internal;

public class zzt {
    public static zzt zzh() {
        return null;
    }

    public void d(String message, Throwable error) {
    }
}
