package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import albetra.hackers_geeks.avatarsmaker.R;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Adapter of the gallery slots. items holds the file names of the saved images, "" for an empty
 * slot and, on the gallery screen, a trailing null for the add-slots tile; a position is the slot
 * number. The callbacks get (position, name); without them (profile screen) the cells only show
 * their images.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<ImagePreviewHolder> {
    public final ArrayList<String> items;
    public final AdapterNotifier notifier;
    public final Function2<Object, Object, Object> clickListener;
    public final Function2<Object, Object, Object> removeListener;
    public final View.OnClickListener addSlotsListener;
    /**
     * Scope of the thumbnail loads, alive while the adapter is attached to a list.
     */
    public CoroutineScope scope;

    public GalleryAdapter() {
        this(null, null, null);
    }

    public GalleryAdapter(Function2<Object, Object, Object> clickListener,
                          Function2<Object, Object, Object> removeListener,
                          View.OnClickListener addSlotsListener) {
        this.items = new ArrayList<>();
        this.notifier = new AdapterNotifier(this);
        this.clickListener = clickListener;
        this.removeListener = removeListener;
        this.addSlotsListener = addSlotsListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ImagePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        ImagePreviewHolder holder = new ImagePreviewHolder(GalleryItemBinding.bind(view), this);
        view.setOnClickListener(holder);
        holder.binding.removeButton.setOnClickListener(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ImagePreviewHolder holder, int position) {
        String name = items.get(position);
        GalleryItemBinding binding = holder.binding;
        if (holder.loadJob != null) {
            holder.loadJob.cancel(null);
            holder.loadJob = null;
        }
        // Every cell shows the avatar frame chosen in the profile as its background.
        binding.imageView.setBackgroundResource(ImageHelper.getBackgroundResId());
        binding.imageView.setImageDrawable(null);
        if (name == null) {
            binding.imageView.setImageResource(R.drawable.ic_gallery_add_slots);
            binding.removeButton.setVisibility(View.GONE);
            return;
        }
        binding.removeButton.setVisibility(name.length() > 0 && removeListener != null ? View.VISIBLE : View.GONE);
        if (name.length() == 0) {
            return;
        }
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
        }
        holder.loadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PreviewLoaderContinuation(holder, name, null, 1));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
    }
}
