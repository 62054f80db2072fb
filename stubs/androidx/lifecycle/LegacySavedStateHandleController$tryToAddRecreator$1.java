// Stand-in for the recreation observer of lifecycle's LegacySavedStateHandleController, named by the library
// members merged into unnamed.ParcelUtils; only the constructor that code calls.
package androidx.lifecycle;

public class LegacySavedStateHandleController$tryToAddRecreator$1 {
    public LegacySavedStateHandleController$tryToAddRecreator$1(Object lifecycle, Object registry) {
    }
}
