// Stand-in for the Google Mobile Ads hsdp overlay callback, named by merged library code; only the members that code calls.
package unnamed;

import android.os.Bundle;

public interface OverlayCallback {
    void onDismissed(Bundle bundle);

    void onShown(Bundle bundle);

    void onError(Bundle bundle);
}
