package unnamed;

import android.net.Uri;

import albetra.utils.cropper.CropImageOptions;

/**
 * One crop job for the crop screen: the image to crop and the crop options.
 */
public final class CropRequest {

    public final Uri uri;
    public final CropImageOptions options;

    public CropRequest(Uri uri, CropImageOptions options) {
        this.uri = uri;
        this.options = options;
    }
}
