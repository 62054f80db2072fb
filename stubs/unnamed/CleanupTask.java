// Stand-in for a DataStore data-migration clean-up task, named by merged library code; only the members that code calls.
package unnamed;

public interface CleanupTask {
    void run();
}
