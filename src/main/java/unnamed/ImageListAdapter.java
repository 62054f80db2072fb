/*
 * Binds a list of names to image tiles in a RecyclerView, in one of two modes fixed by which
 * constructor is used: categories or parts. The names "delete", "color" and "image background" get
 * system icons. Any other name is loaded as an asset bitmap and kept in the shared ThumbnailCache.
 * The highlighted tile follows selectedPosition, which nothing in this class changes after
 * construction; callers set it and call refreshItem to redraw. A category tap reports its position
 * to listener.setSelectedIndex, and a part tap is handed to ItemClickListener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tiles of the creator screen: the category previews (a tap selects the category) or the parts of the current
 * category with the "delete", "color" and "image background" entries first (a tap goes to ItemClickListener).
 * Parts that are not unlocked are shown faded.
 */
public final class ImageListAdapter extends RecyclerView.Adapter<PartViewHolder> {
    /**
     * Raw list of names. onBindViewHolder casts each element to String, so an element of any other
     * type throws ClassCastException when its tile is bound.
     */
    public final ArrayList items;
    public final ThumbnailCache cache;
    public final MainActivityResultHandler listener;
    /** true for the category list */
    public final boolean categories;
    /**
     * With -1, which matches no position, a new parts list highlights no tile. The category
     * constructor sets 0 so the first category starts highlighted.
     */
    public int selectedPosition = -1;
    public final AdapterNotifier notifier = new AdapterNotifier(this);

    public ImageListAdapter(ArrayList previews, ThumbnailCache cache, MainActivityResultHandler listener) {
        // The caller's list is stored as given. Later changes to it appear only after the caller
        // sends a notify call.
        this.items = previews;
        this.cache = cache;
        this.listener = listener;
        this.categories = true;
        this.selectedPosition = 0;
    }

    public ImageListAdapter(ThumbnailCache cache, MainActivityResultHandler listener) {
        this.items = new ArrayList();
        this.cache = cache;
        this.listener = listener;
        this.categories = false;
    }

    /**
     * Redraws one tile; the payload names what changed ("update_selected", "BOUGHT_ITEM").
     */
    public void refreshItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        int size = PopupHelper.dpToPx(72);
        // Category tiles are 72 dp squares; part tiles fill the list's width and are 72 dp tall.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(categories ? size : ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = PopupHelper.dpToPx(4);
        imageView.setPadding(padding, padding, padding, padding);
        return new PartViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, int position) {
        String name = (String) items.get(position);
        PurchaseState state = PurchaseState.cache.getInstance();
        switch (name) {
            case "delete":
                holder.imageView.setImageResource(android.R.drawable.ic_menu_delete);
                holder.unlocked = true;
                break;
            case "color":
                holder.imageView.setImageResource(android.R.drawable.ic_menu_edit);
                holder.unlocked = true;
                break;
            case "image background":
                holder.imageView.setImageResource(android.R.drawable.ic_menu_gallery);
                holder.unlocked = true;
                break;
            default:
                holder.imageView.setImageBitmap(loadThumbnail(holder.imageView, name));
                // Category tiles always count as unlocked. A part counts as unlocked when premium
                // or debug parts are on, or when its name is in unlockedParts, which the cast
                // requires to be an ArrayList.
                holder.unlocked = categories || state.premiumActive || state.debugParts
                        || ((ArrayList) state.unlockedParts).contains(name);
                break;
        }
        holder.imageView.setAlpha(holder.unlocked ? 1.0F : 0.4F);
        holder.imageView.setSelected(position == selectedPosition);
        holder.imageView.setBackgroundColor(position == selectedPosition ? Color.argb(0x40, 0, 0, 0) : Color.TRANSPARENT);
        if (categories) {
            holder.imageView.setOnClickListener(v -> {
                // The position is read at tap time rather than at bind, so a moved tile reports
                // where it is now. NO_POSITION means the tile is leaving the list, and the tap is
                // ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.setSelectedIndex(pos);
                }
            });
        } else {
            holder.imageView.setOnClickListener(new ItemClickListener(1, name, this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private Bitmap loadThumbnail(ImageView imageView, String name) {
        String key = "main" + name;
        // A failed load returns null and is not cached, so the same name is tried again on its
        // next bind.
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            int size = PopupHelper.dpToPx(72);
            bitmap = BitmapLoader.loadAssetBitmap(imageView.getContext(), name, size, size, 1, false, false);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
