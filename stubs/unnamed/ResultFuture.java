// Stand-in for a result future of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public interface ResultFuture extends Source {
}
