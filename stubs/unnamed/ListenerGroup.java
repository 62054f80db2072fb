// Stand-in for a listener group of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public class ListenerGroup {
    public void dispatch(Object action) {
    }
}
