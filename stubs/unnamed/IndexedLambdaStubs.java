// Stand-in for the R8-merged library lambda holders that the library constants merged into ParcelUtils create;
// only the constructors that code calls.
package unnamed;

class IndexedCallback {
    final int kind;

    IndexedCallback(int kind) {
        this.kind = kind;
    }
}

class IndexedHandler {
    final int kind;

    IndexedHandler(int kind) {
        this.kind = kind;
    }
}

class IndexedAction {
    final int kind;

    IndexedAction(int kind) {
        this.kind = kind;
    }
}
