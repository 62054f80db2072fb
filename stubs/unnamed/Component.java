// Stand-in for a component of merged library code, named by merged library code; only the members that code calls.
package unnamed;

public interface Component {
}
