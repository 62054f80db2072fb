// Stand-in for an ad load callback (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public interface LoadCallback {
    void onAdLoaded();
}
