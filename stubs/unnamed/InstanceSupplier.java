// Stand-in for a DataTransport module provider, named by merged library code; only the members that code calls.
package unnamed;

public interface InstanceSupplier {
    Object get();
}
