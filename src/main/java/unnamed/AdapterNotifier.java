package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes list changes of an adapter on to its RecyclerView (the adapter's `notifier`).
 */
public final class AdapterNotifier {
    public final RecyclerView.Adapter adapter;

    public AdapterNotifier(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public final void notifyRemoved(int start, int count) {
        adapter.notifyItemRangeRemoved(start, count);
    }

    /**
     * count items were added at start; the payload is not used for insertions.
     */
    public final void notifyInserted(int start, int count, Object payload) {
        adapter.notifyItemRangeInserted(start, count);
    }

    /**
     * The whole list, count items, was filled from position 0.
     */
    public final void notifyInserted(int count) {
        adapter.notifyItemRangeInserted(0, count);
    }

    /**
     * count items were added at the end of the list.
     */
    public final void notifyAppended(int count) {
        adapter.notifyItemRangeInserted(adapter.getItemCount() - count, count);
    }

    /**
     * count items from start changed; payload is handed to the bind call.
     */
    public final void notifyRangeChanged(int start, int count, Object payload) {
        adapter.notifyItemRangeChanged(start, count, payload);
    }
}
