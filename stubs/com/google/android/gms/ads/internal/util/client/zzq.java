// Stand-in for Google Mobile Ads internals named by merged library code (binder interface factory); only the members
// that code calls.
package com.google.android.gms.ads.internal.util.client;

public interface zzq {
    Object zza(Object binder);
}
