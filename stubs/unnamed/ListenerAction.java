// Stand-in for a listener action of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public class ListenerAction {
    public ListenerAction(int kind, Object value) {
    }
}
