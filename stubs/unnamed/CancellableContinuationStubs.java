// Stand-in for kotlinx.coroutines internals (dispatched / cancellable continuations, their states and symbols,
// Unsafe access) as the library members merged into ParcelUtils name them; only the members that code calls.
package unnamed;

import sun.misc.Unsafe;

interface ResumableCallback {
}

class DispatchedCallback implements ResumableCallback {
    static final long REUSABLE_OFFSET = 0L;
}

class CancellableCallback {
    static final long STATE_OFFSET = 0L;
    static final long DECISION_OFFSET = 0L;

    CancellableCallback(int kind, ResumableCallback delegate) {
    }

    void detachChild() {
    }
}

class CompletedState {
    Object cancelHandler;
}

final class ActiveState {
    static final Object INSTANCE = new Object();
}

final class UnsafeAccess {
    static final Unsafe UNSAFE = null;
}

final class MarkerSymbol {
    MarkerSymbol(String symbol, int kind) {
    }
}

final class SharedUtils {
    static final MarkerSymbol CLAIMED_MARKER = new MarkerSymbol("REUSABLE_CLAIMED", 5);
}
