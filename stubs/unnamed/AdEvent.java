// Stand-in for an ad event (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class AdEvent {
}
