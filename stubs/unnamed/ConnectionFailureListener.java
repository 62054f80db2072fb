// Stand-in for the Google Play services connection-failure listener, named by merged library code; only the members that code calls.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
