// Stand-in for an ad event target (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public interface EventTarget {
    void handle(AdEvent event);
}
