package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.CropSelector;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.utils.cropper.CropImageOptions;
import albetra.utils.cropper.CropImageView;

/**
 * Opens an editor tool once the previous one has committed (ImageEditor.commitOrRun): kind 1 frames,
 * 2 crop, 3 back to DEFAULT, 4 colour filters, 5 stickers; kind 6 reports that the crop ran out of memory.
 */
public final class EditorAction implements Runnable {
    public final ImageEditor editor;
    public final int kind;

    public EditorAction(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FrameLayout container = editor.viewBinding.container;
        Bitmap image = editor.viewModel.image.getValue();
        switch (kind) {
            case 1:
                // The frame shown stays picked, so Apply without a new choice keeps it.
                editor.viewModel.pendingFrame = editor.viewModel.savedFrame;
                editor.setMode(ImageEditor.Mode.FRAMES);
                return;
            case 2: {
                if (image == null) return;
                CropImageView cropView = ParcelUtils.createCropView(container, new CropImageOptions(), null, null);
                cropView.setImageBitmap(image);
                editor.viewBinding.imageView.setVisibility(View.INVISIBLE);
                // A new crop starts with a free ratio, so no ratio button stays selected.
                EditorCallbacks callbacks = editor.callbacks;
                if (callbacks != null) {
                    CropSelector selector = ((ImageEditorSettings) ((EditorScreenBinding) callbacks.activity.screenBinding.editorScreen)
                            .editorSettings).views.cropSelector;
                    if (selector.selectedView != null) {
                        selector.selectedView.setSelected(false);
                        selector.selectedView = null;
                    }
                }
                editor.setMode(ImageEditor.Mode.CROP);
                return;
            }
            case 3:
                editor.setMode(ImageEditor.DEFAULT_MODE);
                return;
            case 4: {
                // The filter overlay shows a copy of the image over the main image, at the same place.
                ImageFilterView filterView = new ImageFilterView(editor.getContext());
                filterView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                filterView.setTag("TAG_IMAGE_FILTER_VIEW");
                if (image != null) {
                    filterView.setImageBitmap(image.copy(Bitmap.Config.ARGB_8888, true));
                }
                container.addView(filterView);
                editor.filterColor = android.graphics.Color.WHITE;
                editor.setMode(ImageEditor.Mode.COLOR_FILTERS);
                return;
            }
            case 5: {
                StickerOverlayView stickerView = new StickerOverlayView(editor.getContext());
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                stickerView.setTag("TAG_IMAGE_STICKER_VIEW");
                container.addView(stickerView);
                editor.setMode(ImageEditor.Mode.STICKERS);
                return;
            }
            default:
                Toast.makeText(editor.getContext().getApplicationContext(), R.string.err_oom, Toast.LENGTH_LONG).show();
        }
    }
}
