/*
 * Receives app-open full-screen content events over Binder and passes them on to a
 * FullScreenContentCallback. onTransact decodes the transaction code, calls the matching on*
 * method and writes an empty reply. Each on* method reads the public callback field once and
 * forwards only when it is set, so an event that arrives before a callback is assigned is dropped.
 * The interface descriptor is handed to the BinderStub constructor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenCallbackStub extends BinderStub implements AppOpenContentCallback {
    /**
     * Assigned from outside and may be null or replaced at any time, which is why each handler
     * copies it to a local before the null check and the call.
     */
    public FullScreenContentCallback callback;

    public AppOpenCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final void onAdFailedToShow(zze error) {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            // Forwards the result of zza() on the unparcelled zze, not the zze itself.
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(error.zza());
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2) {
        // Codes 1 to 5 map to showed, dismissed, failed-to-show, impression and clicked. Any other
        // code returns false, so the transaction is reported as not handled.
        switch (code) {
            case 1:
                this.onAdShowed();
                parcel2.writeNoException();
                return true;
            case 2:
                this.onAdDismissed();
                parcel2.writeNoException();
                return true;
            case 3:
                // Only code 3 carries data: a typed zze is read with zze.CREATOR, and
                // checkFullyRead runs before dispatch.
                zze error = (zze) ParcelHelper.readTyped(parcel, zze.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                this.onAdFailedToShow(error);
                parcel2.writeNoException();
                return true;
            case 4:
                this.onAdImpression();
                parcel2.writeNoException();
                return true;
            case 5:
                this.onAdClicked();
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onAdShowed() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    @Override
    public final void onAdDismissed() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdImpression() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdImpression();
        }
    }

    @Override
    public final void onAdClicked() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdClicked();
        }
    }
}
