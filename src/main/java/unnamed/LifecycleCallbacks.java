/*
 * Optional lifecycle hooks whose default bodies do nothing, plus a shared no-op instance in EMPTY.
 */
package unnamed;

public interface LifecycleCallbacks
{
    public static final NoOpLifecycleCallbacks EMPTY = new NoOpLifecycleCallbacks();
    
    default void onDestroy() {
    }
    
    default void onStart() {
    }
    
    default void onStop() {
    }
}
