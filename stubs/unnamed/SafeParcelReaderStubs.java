// Stand-in for play-services-basement's SafeParcelReader exception, named by the library members merged into
// ParcelUtils; only what that code calls.
package unnamed;

import android.os.Parcel;

class ParcelException extends RuntimeException {
    ParcelException(String message, Parcel parcel) {
        super(message);
    }
}
