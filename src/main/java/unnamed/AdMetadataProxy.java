/*
 * Forwards each listener callback across a Binder: it writes into a parcel from obtainParcel and
 * sends it with a fixed transaction code. onFailure uses code 3 and carries the error, while zzb,
 * zzc, zze and zzf send no arguments, as codes 1, 2, 4 and 5.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdMetadataProxy extends BaseBinderProxy implements AdMetadataListener {
    public AdMetadataProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }

    @Override
    public final void onFailure(zze error) {
        Parcel n = obtainParcel();
        ParcelHelper.writeParcelable(n, error);
        sendTransaction(n, 3);
    }

    @Override
    public final void zzb() {
        sendTransaction(obtainParcel(), 1);
    }

    @Override
    public final void zzc() {
        sendTransaction(obtainParcel(), 2);
    }

    @Override
    public final void zze() {
        sendTransaction(obtainParcel(), 4);
    }

    @Override
    public final void zzf() {
        sendTransaction(obtainParcel(), 5);
    }
}
