package unnamed;

import android.widget.FrameLayout;

import albetra.image_editor.widget.image_editor.ImageViewTouch;

/**
 * View binding of image_editor: the root FrameLayout that holds the tool overlays, and main_image.
 */
public final class ImageEditorBinding {
    public final FrameLayout container;
    public final ImageViewTouch imageView;

    public ImageEditorBinding(FrameLayout container, ImageViewTouch imageView) {
        this.container = container;
        this.imageView = imageView;
    }
}
