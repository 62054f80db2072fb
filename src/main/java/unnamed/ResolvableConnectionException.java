/*
 * An exception that carries a ConnectionResult, which is checked before it is stored.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionResult connectionResult;

    public ResolvableConnectionException(ConnectionResult connectionResult) {
        // The check passes true only when g is nonzero and h is non-null.
        BitmapLoader.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.", (connectionResult.g == 0 || connectionResult.h == null) ? false : true);
        this.connectionResult = connectionResult;
    }
}
