// Stand-in for the signal source type of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public interface Source {
}
