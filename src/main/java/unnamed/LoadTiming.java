/*
 * An immutable snapshot of one request's timing and request details, copied field by field from a
 * LoadTimingBuilder.
 */
package unnamed;

public final class LoadTiming
{
    public final long startTime;
    public final long durationNanos;
    public final int code;
    public final boolean enabled;
    public final int flags;
    public final int retries;
    public final int limit;
    public final String host;
    public final String path;
    public final String query;
    public final String method;
    public final RequestOrigin origin;
    public final String referrer;
    public final String agent;
    public final String token;
    
    public LoadTiming(final LoadTimingBuilder builder) {
        this.code = builder.code;
        // The duration is derived rather than copied: endTime minus startTime. For example, a
        // start of 1000 and an end of 4500 give 3500. An end earlier than the start gives a
        // negative value.
        this.durationNanos = builder.endTime - builder.startTime;
        this.enabled = builder.enabled;
        this.retries = builder.retries;
        this.limit = builder.limit;
        this.flags = builder.flags;
        this.host = builder.host;
        this.path = builder.path;
        this.query = builder.query;
        this.method = builder.method;
        this.origin = builder.origin;
        this.referrer = builder.referrer;
        this.agent = builder.agent;
        this.token = builder.token;
        this.startTime = builder.startTime;
    }
}
