// Stand-in for the Google Mobile Ads error factory, named by merged library code; only the members that code calls.
package unnamed;

public final class AdErrors {
    private AdErrors() {
    }

    public static Object create(int code, String message, Object cause) {
        return null;
    }
}
