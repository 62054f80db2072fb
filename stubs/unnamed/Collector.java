// Stand-in for the kotlinx.coroutines flow collector, named by merged library code; only the members that code calls.
package unnamed;

public interface Collector {
}
