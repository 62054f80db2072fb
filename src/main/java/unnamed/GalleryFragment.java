package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Gallery screen: the gallery slots with the saved images, the empty slots and the add-slots
 * tile. Its buttons go through MenuClickListener, the taps on a cell through GalleryActionHandler.
 */
public final class GalleryFragment extends BaseScreenView {

    public final AppCompatImageView recordButton;
    public final GalleryAdapter adapter;
    public RecorderListener host;

    public GalleryFragment(MainActivity activity) {
        super(activity, null, 0);
        View root = LayoutInflater.from(activity).inflate(R.layout.screen_gallery, this, false);
        addView(root);
        AppCompatImageView backButton = (AppCompatImageView) requireView(root, R.id.btn_gallery_toolbar_back);
        this.recordButton = (AppCompatImageView) requireView(root, R.id.btn_screen_record_gallery);
        RecyclerView galleryList = (RecyclerView) requireView(root, R.id.rv_gallery);

        // GalleryActionHandler codes: 0 tap on a saved image, 1 remove it.
        this.adapter = new GalleryAdapter(new GalleryActionHandler(this, 0), new GalleryActionHandler(this, 1),
                new MenuClickListener(this, 2));
        galleryList.setLayoutManager(new GridLayoutManager(activity, 2));
        galleryList.setAdapter(adapter);

        // MenuClickListener codes: 0 back, 1 record, 2 add-slots tile.
        backButton.setOnClickListener(new MenuClickListener(this, 0));
        // The record button starts hidden; show and hide switch it later.
        recordButton.setVisibility(View.GONE);
        recordButton.setOnClickListener(new MenuClickListener(this, 1));

        setImages(PurchaseState.cache.getInstance().getGalleryItems());
    }

    private static View requireView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Shows the given slot names followed by the add-slots tile.
     */
    public final void setImages(List<String> images) {
        ArrayList<String> items = adapter.items;
        adapter.notifier.notifyRemoved(0, items.size());
        items.clear();
        items.addAll(images);
        items.add(null);
        adapter.notifier.notifyInserted(items.size());
    }

    /**
     * Puts name ("" = empty) into the cell of the given slot.
     */
    public final void putItem(int position, String name) {
        adapter.items.set(position, name);
        adapter.notifyItemChanged(position);
    }

    public final void setListener(RecorderListener listener) {
        this.host = listener;
    }

    @Override
    public String getScreenTag() {
        return "SCREEN_GALLERY";
    }

    @Override
    public final void show() {
        ImageHelper.showWithAnimation(recordButton, ImageHelper.createBlinkAnimation());
    }

    @Override
    public final void hide() {
        ImageHelper.hideView(recordButton);
    }
}
