package unnamed;

import java.util.LinkedList;

/**
 * A mutable record for one queued request: its owner, listener, tag and label, a LinkedList of
 * waiters, several time fields, and a lock object created per instance.
 */
public final class QueuedRequest
{
    public final RequestOwner owner;
    public final RequestListener listener;
    public final String tag;
    public final String label;
    public final LinkedList waiters;
    public long firstTime;
    public long lastTime;
    public long elapsed;
    public long minTime;
    public long maxTime;
    public final Object lock;
    
    public QueuedRequest(final RequestOwner owner, final RequestListener listener, final String tag, final String label) {
        this.lock = new Object();
        // The first, last, minimum and maximum times start at -1 rather than 0, while elapsed
        // starts at 0.
        this.firstTime = -1L;
        this.lastTime = -1L;
        this.elapsed = 0L;
        this.minTime = -1L;
        this.maxTime = -1L;
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.label = label;
        this.waiters = new LinkedList();
    }
}
