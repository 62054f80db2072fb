// Stand-in for the wrapper type (GMS IObjectWrapper) that the library members merged into ParcelUtils name;
// only what that code calls.
package unnamed;

public class ContextHolder {
}
