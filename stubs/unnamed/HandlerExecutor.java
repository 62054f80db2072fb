// Stand-in for the Volley handler executor bundled in Google Mobile Ads, named by merged library code; only the members that code calls.
package unnamed;

import android.os.Handler;

public class HandlerExecutor {
    public final Handler handler;

    public HandlerExecutor(Object owner, Handler handler) {
        this.handler = handler;
    }
}
