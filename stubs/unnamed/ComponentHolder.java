// Stand-in for a component holder of merged library code, named by merged library code; only the members that code calls.
package unnamed;

public class ComponentHolder {
    public Object component;
}
