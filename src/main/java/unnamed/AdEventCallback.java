/*
 * Binder-style callback interface that receives a settings service, an integer error code or a
 * load-details object.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventCallback extends IInterface {
    void onDataReceived(AdSettingsService adSettingsService);

    void onError(int errorCode);

    void onAdLoaded(zze details);
}
