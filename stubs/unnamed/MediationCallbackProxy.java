// Stand-in for the Google Mobile Ads mediation adapter listener proxy, named by merged library code; only the members that code calls.
package unnamed;

import android.os.RemoteException;

public interface MediationCallbackProxy {
    void notifyImpression() throws RemoteException;

    void notifyClicked() throws RemoteException;

    void notifyAdOpened() throws RemoteException;

    void notifyAdClosed() throws RemoteException;

    void notifyVideoStarted() throws RemoteException;

    void notifyVideoCompleted() throws RemoteException;

    void notifyReward(RewardItemParcel reward) throws RemoteException;

    void notifyRewardEarned() throws RemoteException;

    void notifyShowFailed(Object error) throws RemoteException;
}
