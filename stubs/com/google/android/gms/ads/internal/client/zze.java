// Stand-in for Google Mobile Ads (not served): internal error parcel zze (code, message, domain),
// named by AdError.zza() and merged library members.
package com.google.android.gms.ads.internal.client;

public final class zze {
    public final int zza;
    public final String zzb;
    public final String zzc;

    public zze(int code, String message, String domain) {
        this.zza = code;
        this.zzb = message;
        this.zzc = domain;
    }
}
