// Stand-in for an ad show listener (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public interface ShowListener {
    void onShowFailed(Object error);
}
