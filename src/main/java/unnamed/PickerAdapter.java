/*
 * Binds each drawable id in items to an inflated item_picker tile and passes taps to the callback
 * with the tile's current position, that id and whether access is off.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import albetra.hackers_geeks.avatarsmaker.R;

/**
 * List of drawables (frames or stickers) in an editor picker. Without access (pack not bought) every item
 * shows a lock and reports locked taps.
 */
public final class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ItemHolder> {
    public final ArrayList<Integer> items = new ArrayList<>();
    public final AdapterNotifier notifier = new AdapterNotifier(this);
    public final PickerCallback callback;
    /**
     * Not final: a change shows on the lock icons only once tiles are rebound, but taps read it at
     * once.
     */
    public boolean access;

    public PickerAdapter(boolean access, PickerCallback callback) {
        this.access = access;
        this.callback = callback;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.image.setImageResource(items.get(position));
        holder.lock.setVisibility(access ? View.GONE : View.VISIBLE);
        // The position is read at tap time instead of captured, so a tile moved by later inserts
        // or removals reports its current item; a tap while the adapter update is pending gives
        // NO_POSITION and is dropped, as is any tap without a callback.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && callback != null) {
                // The locked flag is !access read now, so it follows a later change of access even
                // while the tile still shows the old lock state.
                callback.onItemPicked(pos, items.get(pos), !access);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView lock;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picker_item);
            lock = itemView.findViewById(R.id.iv_picker_lock);
        }
    }
}
