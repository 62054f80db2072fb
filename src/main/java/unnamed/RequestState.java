/*
 * Immutable holder for a request's source, config, params and priority. The getters expose source,
 * priority and params, and no override returns config.
 */
package unnamed;

public final class RequestState extends BaseRequestState {
    public final RequestSource source;
    public final RequestConfig config;
    public final RequestParams params;
    public final Integer priority;

    public RequestState(RequestSource source, RequestConfig config, RequestParams params, Integer priority) {
        this.source = source;
        this.config = config;
        this.params = params;
        this.priority = priority;
    }

    @Override
    public final RequestDescriptor getRequest() {
        return this.source;
    }

    @Override
    public final Integer getPriority() {
        // The boxed Integer is passed through unchanged, so it may be null.
        return this.priority;
    }

    @Override
    public final RequestParams getOptions() {
        return this.params;
    }
}
