package unnamed;

import android.net.Uri;
import android.widget.Toast;

import albetra.hackers_geeks.avatarsmaker.R;
import albetra.utils.cropper.CropImageView;

/**
 * The crop screen's crop view callbacks: an image that could not be opened is reported, a finished
 * crop goes to CropScreenView.onCropResult. The screen keeps one instance per role.
 */
public final class ImageCallback implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    public final CropScreenView owner;

    public ImageCallback(CropScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error != null) {
            FieldTypeUtil.showToast(owner.getContext(), R.string.err_open_image, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        owner.onCropResult(result.getUri(), result.getError());
    }
}
