// Stand-in for Google Mobile Ads internals named by merged library code (signal generator); only the members
// that code calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

import unnamed.ResultFuture;

public class zzap {
    public Object g;

    public zzap f1(Object context, Object request, String format, Object extras, Object info, Bundle bundle) {
        return this;
    }

    public ResultFuture zza() {
        return null;
    }
}
