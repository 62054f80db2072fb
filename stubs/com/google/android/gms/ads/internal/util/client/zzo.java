// Stand-in for Google Mobile Ads internals named by merged library code (client logging); only the members
// that code calls.
package com.google.android.gms.ads.internal.util.client;

public final class zzo {
    private zzo() {
    }

    public static void zzd(String message) {
    }

    public static void zzg(String message, Throwable error) {
    }

    public static void zzi(String message) {
    }

    public static void zzl(String message, Throwable error) {
    }
}
