// Stand-in for the kotlinx.coroutines SafeCollector, named by merged library code; only the members that code calls.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class CheckedCollector {
    public CheckedCollector(Collector collector, CoroutineContext context) {
    }

    public void release() {
    }
}
