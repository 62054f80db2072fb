// Stand-in for a future callback (Google Mobile Ads internals), named by merged library code; only the members that code calls.
package unnamed;

public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
