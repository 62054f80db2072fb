// Stand-in for the androidx.sqlite open helper, named by merged library code; only the members that code calls.
package unnamed;

public interface OpenHelper {
}
