// Stand-in for a material BottomSheetBehavior internal observer, named by merged library code; only the members that code calls.
package unnamed;

public class ObserverHandle {
    public ObserverHandle(int kind, Object owner) {
    }
}
