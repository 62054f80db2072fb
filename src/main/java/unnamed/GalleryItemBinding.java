package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Views of one gallery cell (layout item_gallery): the thumbnail and its remove button.
 */
public final class GalleryItemBinding {
    public final FrameLayout root;
    public final ShapeableImageView imageView;
    public final ImageView removeButton;

    public GalleryItemBinding(FrameLayout root, ShapeableImageView imageView, ImageView removeButton) {
        this.root = root;
        this.imageView = imageView;
        this.removeButton = removeButton;
    }

    public static GalleryItemBinding bind(View view) {
        int missingId = R.id.iv_gallery_image;
        ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildViewById(view, R.id.iv_gallery_image);
        if (imageView != null) {
            missingId = R.id.iv_gallery_remove;
            ImageView removeButton = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_gallery_remove);
            if (removeButton != null) {
                return new GalleryItemBinding((FrameLayout) view, imageView, removeButton);
            }
        }
        Diagnostics.reportMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
