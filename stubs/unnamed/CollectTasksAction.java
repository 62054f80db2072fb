// Stand-in for the DataStore data-migration step that collects clean-up tasks, named by merged library code; only the members that code calls.
package unnamed;

import java.util.List;

public class CollectTasksAction {
    public CollectTasksAction(List<?> items, List<CleanupTask> tasks, Object continuation) {
    }
}
