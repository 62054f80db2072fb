// Stand-in for Google Mobile Ads internals named by merged library code (generated signals); only the members
// that code calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzbc {
}
