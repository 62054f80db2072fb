// Stand-in for Google Mobile Ads internals named by merged library code (flag registry); only the members
// that code calls.
package com.google.android.gms.ads.internal.client;

public class zzba {
    public static zzba zzc() {
        return null;
    }

    /** Flag value as PrefsStore reads it. */
    public Object a(Object flag) {
        return null;
    }

    /** Flag value as ParcelUtils reads it. */
    public Object get(Object flag) {
        return null;
    }
}
