// Stand-in for an ad show failure (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class ShowFailure {
    public String message;
}
