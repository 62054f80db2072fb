// Stand-in for the androidx.sqlite open-helper factory, named by merged library code; only the members that code calls.
package unnamed;

public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfig config);
}
