package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import albetra.utils.cropper.CropImageView;

/**
 * Observers of the crop screen's view model. kind 0: the crop request (a new request puts a new
 * crop view with the request's image into crop_container, null removes it); 1: the wallpaper flag
 * (wallpaper crops keep their fixed ratio, so the ratio panel is hidden); 2: the picked aspect
 * ratio (marks its button and sets it on the crop view, NONE frees the crop window).
 */
public final class CropObserver implements Observer<Object> {

    public final CropScreenView owner;
    public final int kind;

    public CropObserver(CropScreenView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The view model lives as long as the activity and keeps the observers of crop screens
        // already removed from the screen container: those screens ignore the updates.
        if (owner.getParent() == null) {
            return;
        }
        CropViewHolder holder = owner.binding;
        FrameLayout container = (FrameLayout) holder.cropContainer;
        switch (kind) {
            case 0: {
                ParcelUtils.removeCropView(container);
                CropRequest request = (CropRequest) value;
                if (request != null) {
                    // A new crop starts with the ratio of its request, no ratio button marked.
                    selectButton(holder, null);
                    CropImageView cropView = ParcelUtils.createCropView(container, request.options,
                            owner.imageUriListener, owner.cropCompleteListener);
                    cropView.setImageUriAsync(request.uri);
                }
                return;
            }
            case 1:
                ((View) holder.cropPanel).setVisibility(Boolean.TRUE.equals(value) ? View.GONE : View.VISIBLE);
                return;
            default: {
                CropRatio ratio = (CropRatio) value;
                if (ratio == null) {
                    return;
                }
                selectButton(holder, buttonOf(holder, ratio));
                CropImageView cropView = (CropImageView) container.findViewWithTag("TAG_CROP_VIEW");
                if (cropView != null) {
                    if (ratio == CropRatio.NONE) {
                        cropView.setFixedAspectRatio(false);
                    } else {
                        cropView.setAspectRatio(ratio.x, ratio.y);
                    }
                }
            }
        }
    }

    private static View buttonOf(CropViewHolder holder, CropRatio ratio) {
        switch (ratio) {
            case CROP_1_1:
                return holder.btnCrop11;
            case CROP_1_2:
                return holder.btnCrop12;
            case CROP_1_3:
                return holder.btnCrop13;
            case CROP_2_3:
                return holder.btnCrop23;
            case CROP_3_4:
                return holder.btnCrop34;
            case CROP_2_1:
                return holder.btnCrop21;
            case CROP_3_1:
                return holder.btnCrop31;
            case CROP_3_2:
                return holder.btnCrop32;
            case CROP_4_3:
                return holder.btnCrop43;
            default:
                return null;
        }
    }

    private static void selectButton(CropViewHolder holder, View selected) {
        View[] buttons = {holder.btnCrop11, holder.btnCrop12, holder.btnCrop13, holder.btnCrop23, holder.btnCrop34,
                holder.btnCrop21, holder.btnCrop31, holder.btnCrop32, holder.btnCrop43};
        for (View button : buttons) {
            button.setSelected(button == selected);
        }
    }
}
