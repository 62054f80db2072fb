// Stand-in for Google Mobile Ads internals named by merged library code (JSON utilities); only the members
// that code calls.
package com.google.android.gms.ads.internal.util;

import android.os.Bundle;

import org.json.JSONObject;

public final class zzbp {
    private zzbp() {
    }

    public static Bundle zzl(JSONObject json) {
        return null;
    }
}
