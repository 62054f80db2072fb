// Stand-in for Google Mobile Ads internals named by merged library code (hsdp service callback); only the members
// that code calls.
package com.google.android.gms.ads.internal.client.hsdp;

import android.os.Bundle;
import android.os.RemoteException;

public interface IHsdpServiceCallback {
    void onDismissed(Bundle bundle) throws RemoteException;

    void onShown(Bundle bundle) throws RemoteException;

    void onError(Bundle bundle) throws RemoteException;
}
