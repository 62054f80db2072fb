// Stand-in for the block of a kotlinx.coroutines SafeFlow, named by merged library code; only the members that code calls.
package unnamed;

public interface CollectBlock {
    void run(CheckedCollector collector);
}
