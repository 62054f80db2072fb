// Stand-in for the Google Mobile Ads flag constants, named by merged library code; only the members that code calls.
package unnamed;

public final class AdFlags {
    public static Object omidDisplayLogging;

    private AdFlags() {
    }
}
