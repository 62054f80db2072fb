// Stand-in for an ad listener holder (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class AdListenerHost {
    public Listener listener;

    public interface Listener {
        void onLoaded();
    }
}
