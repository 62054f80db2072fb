/*
 * Sends request lifecycle events to registered listeners. notifyStarted records the current
 * request. notifyFrame and notifyEnded pass that request on together with isRepeatable, and
 * notifyEnded then clears it.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListenerBroadcaster implements ListenerInterface {
    public Request currentRequest;
    public final boolean isRepeatable;
    public final ArrayList listeners;
    /**
     * Tracks the number of added listeners. The loops use it as their bound, so it must stay equal
     * to listeners.size().
     */
    public int listenerCount;

    public ListenerBroadcaster(boolean z) {
        this.isRepeatable = z;
        this.listeners = new ArrayList(1);
    }

    @Override
    public final void addListener(Listener2 listener) {
        // A null listener throws NullPointerException; a listener already present (by equals) is
        // ignored.
        listener.getClass();
        ArrayList arrayList = this.listeners;
        if (arrayList.contains(listener)) {
            return;
        }
        arrayList.add(listener);
        this.listenerCount++;
    }

    public final void notifyPreStart(Request request) {
        for (int i = 0; i < this.listenerCount; i++) {
            ((Listener2) this.listeners.get(i)).getClass();
        }
    }

    public final void notifyStarted(Request request) {
        this.currentRequest = request;
        for (int i = 0; i < this.listenerCount; i++) {
            ((Listener2) this.listeners.get(i)).onStarted(this, request, this.isRepeatable);
        }
    }

    public final void notifyFrame(int i) {
        // This is the request from the last notifyStarted; it is null before the first start or
        // after notifyEnded.
        Request request = this.currentRequest;
        String str = LogTag.value;
        for (int index = 0; index < this.listenerCount; index++) {
            ((Listener2) this.listeners.get(index)).onFrame(request, this.isRepeatable, i);
        }
    }

    public final void notifyEnded() {
        Request request = this.currentRequest;
        String str = LogTag.value;
        for (int i = 0; i < this.listenerCount; i++) {
            ((Listener2) this.listeners.get(i)).onEnded(request, this.isRepeatable);
        }
        this.currentRequest = null;
    }
}
