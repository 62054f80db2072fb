package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

// Handles clicks on the image editor's controls; action selects which control was clicked.
public final class EditorClickListener implements View.OnClickListener
{
    public final int action;
    public final ImageEditorSettings settings;
    
    public EditorClickListener(final ImageEditorSettings settings, final int action) {
        this.action = action;
        this.settings = settings;
    }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final ImageEditorSettings imageEditorSettings = this.settings;
        switch (action) {
            case 7: {
                final ImageEditorListener listener = imageEditorSettings.listener;
                if (listener != null) {
                    final albetra.utils.cropper.CropImageView cropView = (albetra.utils.cropper.CropImageView)((FrameLayout)((ImageEditor)((EditorHolder)listener).editor).viewBinding.container).findViewWithTag((Object)"TAG_CROP_VIEW");
                    if (cropView != null) {
                        cropView.rotateImage(cropView.options.rotationDegrees);
                        break;
                    }
                    break;
                }
                break;
            }
            case 4: {
                final ImageEditorListener listener2 = imageEditorSettings.listener;
                if (listener2 != null) {
                    final ImageEditor imageEditor = (ImageEditor)((EditorHolder)listener2).editor;
                    if (imageEditor.viewModel.image.getValue() != null && imageEditor.mode != 1) {
                        imageEditor.commitOrRun(new EditorAction(imageEditor, 5));
                        break;
                    }
                    break;
                }
                break;
            }
            case 3: {
                final ImageEditorListener listener3 = imageEditorSettings.listener;
                if (listener3 != null) {
                    final ImageEditor imageEditor2 = (ImageEditor)((EditorHolder)listener3).editor;
                    int defaultMode = ImageEditor.DEFAULT_MODE;
                    if (imageEditor2.viewModel.image.getValue() != null) {
                        imageEditor2.commitOrRun(new EditorAction(imageEditor2, 3));
                        break;
                    }
                    break;
                }
                break;
            }
            case 2: {
                final ImageEditorListener listener4 = imageEditorSettings.listener;
                if (listener4 != null) {
                    ((ImageEditor)((EditorHolder)listener4).editor).saveImage();
                    break;
                }
                break;
            }
            case 1: {
                final ImageEditorListener listener5 = imageEditorSettings.listener;
                if (listener5 != null) {
                    ((ImageEditor)((EditorHolder)listener5).editor).commitEdits(null);
                    break;
                }
                break;
            }
            case 6: {
                final ImageEditorListener listener6 = imageEditorSettings.listener;
                if (listener6 != null) {
                    final ImageEditor imageEditor3 = (ImageEditor)((EditorHolder)listener6).editor;
                    if (imageEditor3.viewModel.image.getValue() != null && imageEditor3.mode != 4) {
                        imageEditor3.commitOrRun(new EditorAction(imageEditor3, 1));
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                final ImageEditorListener listener7 = imageEditorSettings.listener;
                if (listener7 != null) {
                    final ImageEditor imageEditor4 = (ImageEditor)((EditorHolder)listener7).editor;
                    if (imageEditor4.viewModel.image.getValue() != null && imageEditor4.mode != 3) {
                        imageEditor4.commitOrRun(new EditorAction(imageEditor4, 2));
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final ImageEditorListener listener8 = imageEditorSettings.listener;
                if (listener8 != null) {
                    ((ImageEditor)((EditorHolder)listener8).editor).onBack();
                    break;
                }
                break;
            }
            default: {
                final ImageEditorListener listener9 = imageEditorSettings.listener;
                if (listener9 != null) {
                    ParcelUtils.showCropMenu((FrameLayout)((ImageEditor)((EditorHolder)listener9).editor).viewBinding.container, view);
                    break;
                }
                break;
            }
        }
    }
}
