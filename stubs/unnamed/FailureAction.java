// Stand-in for a failure action of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public class FailureAction {
    public FailureAction(String message, int kind) {
    }
}
