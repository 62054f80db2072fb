package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import albetra.utils.cropper.CropImageView;

/**
 * Rows of the crop flip popup (popup_menu_crop): kind 0 flips the crop image horizontally, 1
 * vertically; then the popup closes.
 */
public final class CropMenuClickListener implements View.OnClickListener {

    public final PopupWindow popup;
    public final CropImageView cropView;
    public final int kind;

    public CropMenuClickListener(PopupWindow popup, CropImageView cropView, int kind) {
        this.popup = popup;
        this.cropView = cropView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            cropView.flipImageHorizontally();
        } else {
            cropView.flipImageVertically();
        }
        popup.dismiss();
    }
}
