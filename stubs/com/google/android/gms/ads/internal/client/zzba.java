// Stand-in for Google Mobile Ads internals named by merged library code (flag registry); only the members
// that code calls.
package com.google.android.gms.ads.internal.client;

public class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    /** Flag value as PrefsStore reads it; flags are off here. */
    public Object a(Object flag) {
        return Boolean.FALSE;
    }

    /** Flag value as ParcelUtils reads it; flags are off here. */
    public Object get(Object flag) {
        return Boolean.FALSE;
    }
}
