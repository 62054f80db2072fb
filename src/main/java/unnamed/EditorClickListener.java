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
                final EditorActionListener listener = imageEditorSettings.listener;
                if (listener != null) {
                    final EditorCropView cropView = (EditorCropView)((FrameLayout)((ImageEditor)((EditorActionForwarder)listener).editor).viewBinding.container).findViewWithTag((Object)"TAG_CROP_VIEW");
                    if (cropView != null) {
                        cropView.resetTo(cropView.options.initialState);
                        break;
                    }
                    break;
                }
                break;
            }
            case 4: {
                final EditorActionListener listener2 = imageEditorSettings.listener;
                if (listener2 != null) {
                    final ImageEditor imageEditor = (ImageEditor)((EditorActionForwarder)listener2).editor;
                    if (imageEditor.viewModel.image.getValue() != null && imageEditor.mode != 1) {
                        imageEditor.commitOrRun(new ModeChangeAction(imageEditor, 5));
                        break;
                    }
                    break;
                }
                break;
            }
            case 3: {
                final EditorActionListener listener3 = imageEditorSettings.listener;
                if (listener3 != null) {
                    final ImageEditor imageEditor2 = (ImageEditor)((EditorActionForwarder)listener3).editor;
                    int defaultMode = ImageEditor.DEFAULT_MODE;
                    if (imageEditor2.viewModel.image.getValue() != null) {
                        imageEditor2.commitOrRun(new ModeChangeAction(imageEditor2, 3));
                        break;
                    }
                    break;
                }
                break;
            }
            case 2: {
                final EditorActionListener listener4 = imageEditorSettings.listener;
                if (listener4 != null) {
                    ((ImageEditor)((EditorActionForwarder)listener4).editor).saveImage();
                    break;
                }
                break;
            }
            case 1: {
                final EditorActionListener listener5 = imageEditorSettings.listener;
                if (listener5 != null) {
                    ((ImageEditor)((EditorActionForwarder)listener5).editor).commitEdits(null);
                    break;
                }
                break;
            }
            case 6: {
                final EditorActionListener listener6 = imageEditorSettings.listener;
                if (listener6 != null) {
                    final ImageEditor imageEditor3 = (ImageEditor)((EditorActionForwarder)listener6).editor;
                    if (imageEditor3.viewModel.image.getValue() != null && imageEditor3.mode != 4) {
                        imageEditor3.commitOrRun(new ModeChangeAction(imageEditor3, 1));
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                final EditorActionListener listener7 = imageEditorSettings.listener;
                if (listener7 != null) {
                    final ImageEditor imageEditor4 = (ImageEditor)((EditorActionForwarder)listener7).editor;
                    if (imageEditor4.viewModel.image.getValue() != null && imageEditor4.mode != 3) {
                        imageEditor4.commitOrRun(new ModeChangeAction(imageEditor4, 2));
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final EditorActionListener listener8 = imageEditorSettings.listener;
                if (listener8 != null) {
                    ((ImageEditor)((EditorActionForwarder)listener8).editor).onBack();
                    break;
                }
                break;
            }
            default: {
                final EditorActionListener listener9 = imageEditorSettings.listener;
                if (listener9 != null) {
                    ToolMenus.show((FrameLayout)((ImageEditor)((EditorActionForwarder)listener9).editor).viewBinding.container, view);
                    break;
                }
                break;
            }
        }
    }
}
