package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Buffered channel. */
class j9 {
    static AtomicLongFieldUpdater<j9> c;
    static long f;
    static long k;
    static long n;

    boolean k(long state, boolean receive) {
        throw new UnsupportedOperationException();
    }

    ta d(long id, ta start) {
        throw new UnsupportedOperationException();
    }

    Object r(ta segment, int index, long r, Object waiter) {
        throw new UnsupportedOperationException();
    }

    long h() {
        throw new UnsupportedOperationException();
    }
}
