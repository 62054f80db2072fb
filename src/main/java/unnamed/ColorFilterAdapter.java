/*
 * Shows a fixed list of twelve colours as tinted swatches, each with a lock icon while access is
 * false and a mark on the row at selectedPosition. A tap hands the row's position, colour and lock
 * state to the callback, which decides what happens. setSelectedPosition and setAccess rebind only
 * the rows their change affects.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Colour filters of the editor's filter picker (ARGB colours laid over the image). Without access (pack not
 * bought) every filter is locked. selectedPosition is the picked filter, -1 for none.
 */
public final class ColorFilterAdapter extends RecyclerView.Adapter<ColorFilterAdapter.FilterHolder> {
    /**
     * Positions in this list are the ones reported to the callback and kept in selectedPosition.
     */
    public final ArrayList<Integer> colorFilters = new ArrayList<>(Arrays.asList(
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5,
            0xFF3949AB, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFF757575, 0xFF000000));
    public final PickerCallback callback;
    public boolean access;
    public int selectedPosition = -1;

    public ColorFilterAdapter(boolean access, PickerCallback callback) {
        this.access = access;
        this.callback = callback;
    }

    /**
     * The old row is rebound to lose its mark and the new one to gain it, so moving from 3 to 5
     * rebinds rows 3 and 5. Out-of-range values such as -1 skip their notify, which makes -1 clear
     * the mark.
     */
    public final void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < colorFilters.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < colorFilters.size()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Every row's lock icon depends on access, so all rows are rebound.
     */
    public final void setAccess(boolean access) {
        this.access = access;
        notifyItemRangeChanged(0, colorFilters.size());
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_filter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // ImageView.setColorFilter(int) tints the swatch with SRC_ATOP.
        holder.color.setColorFilter(colorFilters.get(position));
        holder.lock.setVisibility(access ? View.GONE : View.VISIBLE);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound position may be stale after list
            // changes. NO_POSITION during a pending layout drops the tap.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && callback != null) {
                // The locked flag is !access as it stands when tapped, not when bound.
                callback.onItemPicked(pos, colorFilters.get(pos), !access);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorFilters.size();
    }

    public static final class FilterHolder extends RecyclerView.ViewHolder {
        public final ImageView color;
        public final ImageView lock;

        public FilterHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.iv_filter_color);
            lock = itemView.findViewById(R.id.iv_filter_lock);
        }
    }
}
