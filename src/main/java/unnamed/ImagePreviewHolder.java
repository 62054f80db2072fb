package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.Job;

/**
 * View holder of a gallery cell. PreviewLoaderContinuation (case 1) puts the decoded thumbnail
 * into binding.imageView. Taps on the cell and on its remove button go to the adapter's callbacks
 * with the cell's current position and name.
 */
public final class ImagePreviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final GalleryItemBinding binding;
    public final GalleryAdapter adapter;
    /**
     * Thumbnail load of the item bound last; cancelled when the holder is bound again.
     */
    public Job loadJob;

    public ImagePreviewHolder(GalleryItemBinding binding, GalleryAdapter adapter) {
        super(binding.root);
        this.binding = binding;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String name = adapter.items.get(position);
        if (name == null) {
            // the trailing add-slots tile
            if (adapter.addSlotsListener != null) {
                adapter.addSlotsListener.onClick(v);
            }
        } else if (name.length() == 0) {
            // an empty slot has nothing to open or remove
            return;
        } else if (v == binding.removeButton) {
            if (adapter.removeListener != null) {
                adapter.removeListener.invoke(position, name);
            }
        } else if (adapter.clickListener != null) {
            adapter.clickListener.invoke(position, name);
        }
    }
}
