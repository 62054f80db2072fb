// Stand-in for an omid display session (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class DisplaySession {
}
