// Stand-in for a request tracker (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class RequestTracker {
    public Reporter reporter;

    public interface Reporter {
        void onComplete(boolean success);
    }
}
