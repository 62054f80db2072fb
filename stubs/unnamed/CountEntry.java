// Stand-in for a Tracer SDK drop-count record, named by merged library code; only the members that code calls.
package unnamed;

public class CountEntry {
    public final int count;
    public final String key;
    public final String reason;

    public CountEntry(int count, String key, String reason) {
        this.count = count;
        this.key = key;
        this.reason = reason;
    }
}
