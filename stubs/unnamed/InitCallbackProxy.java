// Stand-in for the Google Mobile Ads mediation init callback proxy, named by merged library code; only the members that code calls.
package unnamed;

import android.os.RemoteException;

public interface InitCallbackProxy {
    void notifyInitSucceeded() throws RemoteException;

    void notifyInitFailed(String message) throws RemoteException;
}
