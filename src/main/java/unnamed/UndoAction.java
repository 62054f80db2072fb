package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Undo of a gallery removal (action of the "removed" snackbar): the image goes back into its slot.
 */
public final class UndoAction implements View.OnClickListener {
    public final int position;
    public final String name;
    public final GalleryFragment fragment;
    public final Snackbar snackbar;

    public UndoAction(int position, String name, GalleryFragment fragment, Snackbar snackbar) {
        this.position = position;
        this.name = name;
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View v) {
        PurchaseState.cache.getInstance().setGalleryItem(position, name);
        fragment.putItem(position, name);
    }
}
