// Stand-in for androidx lifecycle/savedstate internals (ViewModel tag bag, SavedStateRegistry recreation,
// SavedStateHandleController) as the library members merged into ParcelUtils name them; only those members.
package unnamed;

import java.util.Map;

class TaggedViewModel {
    Map<String, Object> tags;
}

class StateRegistry {
    void registerRecreation() {
    }
}

interface LifecycleBase {
    void addObserver(Object observer);
}

class SavedStateHandleController {
    boolean h;

    void b(LifecycleBase lifecycle, StateRegistry registry) {
    }
}
