/*
 * Handles clicks on the crop screen's controls, and the action number fixed in each instance picks
 * what a click does. Actions 0 and 2 reach the MainActivity through the owner's listener, either
 * to toggle screen recording or to close the crop screen and go back to the screen the crop was
 * opened from. Actions 1 and 3 find the crop view by its tag inside the owner's crop container,
 * then start the crop task or rotate the image. Action 4 opens the crop menu, and every other
 * action toggles one fixed aspect ratio in the owner's view model.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import albetra.core.activity.MainActivity;
import albetra.utils.cropper.CropImageOptions;
import albetra.utils.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

/**
 * One class serves many buttons, and each button gets its own instance with a different action
 * number.
 */
public final class CropOptionClickListener implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick. Values 5 to 12 each toggle a ratio, and any value
     * outside 0 to 12 falls to the default branch, which toggles 4:3.
     */
    public final int action;
    public final CropScreenView owner;


    public CropOptionClickListener(CropScreenView owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        CropImageView cropView;
        CropImageOptions cropOptions;
        int requestSizeOptions;
        CropListener listener;
        BaseScreenView screen;
        // Shared by the ratio branches: clicking a button that is already selected clears the
        // ratio back to NONE.
        final CropRatio noRatio = CropRatio.NONE;
        switch (action) {
            case 0:
                // With no listener attached, the click does nothing.
                CropListener screenListener = owner.listener;
                if (screenListener != null) {
                    MainActivity mainActivity = screenListener.activity;
                    mainActivity.toggleScreenRecording();
                    return;
                }
                return;
            case 1:
                // The crop view is looked up by tag on each click rather than held in a field, so
                // when it is missing (null) the click does nothing.
                cropView = (CropImageView) ((FrameLayout) owner.binding.cropContainer).findViewWithTag("TAG_CROP_VIEW");
                if (cropView != null) {
                    cropOptions = cropView.getCropImageOptions();
                    // With skipOutput set, no image is written and onCropResult receives two
                    // nulls.
                    if (cropOptions.skipOutput) {
                        owner.onCropResult(null, null);
                        return;
                    }
                    Uri uri = cropOptions.outputUri;
                    // With no output URI, or an empty one, a temp file in the app cache directory
                    // becomes the destination. Its extension follows the compress format: JPEG
                    // gives .jpg, PNG gives .png, and any other format gives .webp.
                    if (uri == null || uri.equals(Uri.EMPTY)) {
                        try {
                            String ext = ".jpg";
                            Bitmap.CompressFormat compressFormat = cropOptions.outputCompressFormat;
                            if (compressFormat != Bitmap.CompressFormat.JPEG) {
                                if (compressFormat == Bitmap.CompressFormat.PNG) {
                                    ext = ".png";
                                } else {
                                    ext = ".webp";
                                }
                            }
                            // createTempFile inserts a unique part between "cropped" and the
                            // extension, so repeated crops get separate files. If the file can't
                            // be created, the IOException is handled below.
                            File file = File.createTempFile("cropped", ext, owner.getContext().getCacheDir());
                            Uri fromFile = Uri.fromFile(file);
                            int compressQuality = cropOptions.outputCompressQuality;
                            int reqWidth = cropOptions.outputRequestWidth;
                            int reqHeight = cropOptions.outputRequestHeight;
                            requestSizeOptions = cropOptions.outputRequestSizeOptions;
                            // The crop task starts only when the crop view has a completion
                            // listener set. Otherwise Diagnostics.throwIllegalArgument is called
                            // instead.
                            if (cropView.cropCompleteListener != null) {
                                cropView.startCropTask(reqWidth, reqHeight, requestSizeOptions, fromFile, compressFormat, compressQuality);
                                return;
                            } else {
                                Diagnostics.throwIllegalArgument("mOnCropImageCompleteListener is not set");
                                return;
                            }
                        } catch (IOException e) {
                            // A failure to create the temp file is passed to
                            // Diagnostics.throwIllegalState as the cause.
                            Diagnostics.throwIllegalState("Failed to create temp file for output image", e);
                            return;
                        }
                    }
                    // A usable output URI is written to directly, with the same size, size-option,
                    // format and quality settings as the temp-file path.
                    Bitmap.CompressFormat compressFormat = cropOptions.outputCompressFormat;
                    int compressQuality = cropOptions.outputCompressQuality;
                    int reqWidth = cropOptions.outputRequestWidth;
                    int reqHeight = cropOptions.outputRequestHeight;
                    requestSizeOptions = cropOptions.outputRequestSizeOptions;
                    if (cropView.cropCompleteListener != null) {
                        cropView.startCropTask(reqWidth, reqHeight, requestSizeOptions, uri, compressFormat, compressQuality);
                        return;
                    }
                    Diagnostics.throwIllegalArgument("mOnCropImageCompleteListener is not set");
                    return;
                }
                return;
            case 2:
                listener = owner.listener;
                if (listener != null) {
                    MainActivity mainActivity = listener.activity;
                    // Only if the found screen is a CropScreenView, its view model has the request
                    // cleared and forWallpaper set to false before the screen is removed.
                    screen = mainActivity.findScreenView("SCREEN_CROP");
                    if (screen instanceof CropScreenView) {
                        ((CropScreenView) screen).viewModel.request.setValue(null);
                        ((CropScreenView) screen).viewModel.forWallpaper.setValue(Boolean.FALSE);
                    }
                    mainActivity.removeScreenView("SCREEN_CROP");
                    // Returns to the screen saved in cropFromScreen, then sets that field to 1.
                    // For example, if it held 5, setDataScreen(5) runs and the field becomes 1.
                    mainActivity.setDataScreen(mainActivity.cropFromScreen);
                    mainActivity.cropFromScreen = 1;
                    return;
                }
                return;
            case 3:
                cropView = (CropImageView) ((FrameLayout) owner.binding.cropContainer).findViewWithTag("TAG_CROP_VIEW");
                if (cropView != null) {
                    // Passes the crop options' rotationDegrees as the amount to rotate by.
                    cropView.rotateImage(cropView.options.rotationDegrees);
                    return;
                }
                return;
            case 4:
                // The crop menu receives both the crop container and the view that was clicked.
                ParcelUtils.showCropMenu((FrameLayout) owner.binding.cropContainer, view);
                return;
            case 5:
                CropViewModel viewModel = owner.viewModel;
                // isSelected is read as the click arrives. An unselected button sets 1:1 and a
                // selected one sets NONE, so each ratio button works as a toggle. The branches for
                // actions 6 to 12 and the default branch follow the same pattern with their own
                // ratios.
                CropRatio option = !view.isSelected() ? CropRatio.CROP_1_1 : noRatio;
                viewModel.cropRatio.setValue(option);
                return;
            case 6:
                CropViewModel viewModel2 = owner.viewModel;
                CropRatio option2 = !view.isSelected() ? CropRatio.CROP_1_2 : noRatio;
                viewModel2.cropRatio.setValue(option2);
                return;
            case 7:
                CropViewModel viewModel3 = owner.viewModel;
                CropRatio option3 = !view.isSelected() ? CropRatio.CROP_1_3 : noRatio;
                viewModel3.cropRatio.setValue(option3);
                return;
            case 8:
                CropViewModel viewModel4 = owner.viewModel;
                CropRatio option4 = !view.isSelected() ? CropRatio.CROP_2_3 : noRatio;
                viewModel4.cropRatio.setValue(option4);
                return;
            case 9:
                CropViewModel viewModel5 = owner.viewModel;
                CropRatio option5 = !view.isSelected() ? CropRatio.CROP_3_4 : noRatio;
                viewModel5.cropRatio.setValue(option5);
                return;
            case 10:
                CropViewModel viewModel6 = owner.viewModel;
                CropRatio option6 = !view.isSelected() ? CropRatio.CROP_2_1 : noRatio;
                viewModel6.cropRatio.setValue(option6);
                return;
            case 11:
                CropViewModel viewModel7 = owner.viewModel;
                CropRatio option7 = !view.isSelected() ? CropRatio.CROP_3_1 : noRatio;
                viewModel7.cropRatio.setValue(option7);
                return;
            case 12:
                CropViewModel viewModel8 = owner.viewModel;
                CropRatio option8 = !view.isSelected() ? CropRatio.CROP_3_2 : noRatio;
                viewModel8.cropRatio.setValue(option8);
                return;
            // Any action number not listed above, including negative ones, lands here and toggles
            // 4:3.
            default:
                CropViewModel viewModel9 = owner.viewModel;
                CropRatio option9 = !view.isSelected() ? CropRatio.CROP_4_3 : noRatio;
                viewModel9.cropRatio.setValue(option9);
                return;
        }
    }
}
