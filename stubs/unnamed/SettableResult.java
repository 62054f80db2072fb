// Stand-in for a settable result (Google Play services internals), named by merged library code; only the members that code calls.
package unnamed;

public class SettableResult {
    public void setFailure(Exception error) {
    }
}
