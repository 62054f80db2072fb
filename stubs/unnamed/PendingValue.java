// Stand-in for a pending value (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class PendingValue {
}
