// Stand-in for an omid session task (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public class SessionTask implements Runnable {
    public SessionTask(DisplaySession session, int kind) {
    }

    @Override
    public void run() {
    }
}
