package unnamed;

import android.net.Uri;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Measurement manager holder. */
class b30 {
    b30 a;

    Object Q(Uri uri, Object continuation) {
        throw new UnsupportedOperationException();
    }
}
