/*
 * Passes a WrappedRequest straight to RequestWrapperBase and adds nothing.
 */
package unnamed;

public final class RequestWrapper extends RequestWrapperBase {
    public RequestWrapper(WrappedRequest request) {
        super(request);
    }
}
