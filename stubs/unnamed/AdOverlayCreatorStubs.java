// Stand-in for the Google Mobile Ads IAdOverlayCreator binder types that CrashUploadFactory's merged code names;
// only the members that code calls.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

interface IAdOverlayCreator extends IInterface {
}

class AdOverlayCreatorProxy {
    AdOverlayCreatorProxy(IBinder binder) {
    }
}
