package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One tile of the category or parts list; unlocked tells whether its part may be used.
 */
public final class PartViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public boolean unlocked;

    public PartViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    public int position() {
        return getBindingAdapterPosition();
    }
}
