package unnamed;

import java.util.List;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** DataStore migrations runner; also the cancellable continuation of the channel receive. */
class e22 {
    static e22 g;

    static e22 o(Object delegate) {
        throw new UnsupportedOperationException();
    }

    Object d(List<?> migrations, ah0 api, Object continuation) {
        throw new UnsupportedOperationException();
    }

    void a(ta segment, int index) {
    }

    void d(Object state) {
    }

    void A(Object value, Object onCancellation) {
    }

    void z() {
    }

    Object s() {
        throw new UnsupportedOperationException();
    }
}
