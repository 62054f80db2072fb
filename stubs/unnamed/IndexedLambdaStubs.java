// Stand-in for the R8-merged library lambda holders that the library constants merged into ParcelUtils create;
// only the constructors that code calls.
package unnamed;

class IndexedCallback {
    IndexedCallback(int kind) {
    }
}

class IndexedHandler {
    IndexedHandler(int kind) {
    }
}

class IndexedAction {
    IndexedAction(int kind) {
    }
}
