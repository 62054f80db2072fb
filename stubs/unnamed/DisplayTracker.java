// Stand-in for an omid display tracker (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

import java.util.concurrent.Executor;

public class DisplayTracker {
    public Executor executor;
}
