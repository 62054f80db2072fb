/*
 * Acts as a client-side binder proxy whose setCallback writes the callback's interface into a
 * request parcel and sends it through transactOneWay with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteInterfaceProxy extends BaseBinderProxy implements RemoteCallbackRegistry {
    public RemoteInterfaceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void setCallback(RemoteCallback callback) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, callback);
        transactOneWay(parcel, 1);
    }
}
