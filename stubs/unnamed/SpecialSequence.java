// Stand-in for a library CharSequence type, named by merged library code; only the members that code calls.
package unnamed;

public interface SpecialSequence extends CharSequence {
}
