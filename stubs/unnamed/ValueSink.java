// Stand-in for a value consumer (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public interface ValueSink {
    void accept(PendingValue item);
}
