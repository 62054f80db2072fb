// Stand-in for library helpers (stream copy, failed future) of merged library code, named by merged library code; only the members that code calls.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    private Utils() {
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return 0L;
    }

    public static ResultFuture failedFuture(Throwable error) {
        return null;
    }
}
