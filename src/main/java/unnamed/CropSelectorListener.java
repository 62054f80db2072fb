package unnamed;

import android.widget.FrameLayout;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.utils.cropper.CropImageView;

/**
 * Listener (kind 4) of the crop ratio buttons of ImageEditorSettings: fixes the editor's crop window to the
 * ratio x:y, or frees it for -1, -1.
 */
public final class CropSelectorListener {
    public final int kind;
    public final ImageEditorSettings settings;

    public CropSelectorListener(int kind, ImageEditorSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    public final void onAspectRatioSelected(int x, int y) {
        ImageEditorListener listener = settings.listener;
        if (listener == null) return;
        ImageEditor editor = ((EditorHolder) listener).editor;
        CropImageView cropView = (CropImageView) ((FrameLayout) editor.viewBinding.container).findViewWithTag("TAG_CROP_VIEW");
        if (cropView == null) return;
        if (x == -1) {
            cropView.clearAspectRatio();
        } else {
            cropView.setAspectRatio(x, y);
        }
    }
}
