/*
 * Routes clicks on the image editor's controls to the ImageEditor reached through
 * settings.listener, using the action code fixed at construction to pick the operation. Every
 * branch reads the listener first and does nothing when it is null; otherwise it casts the
 * listener to EditorHolder to reach the editor. Actions that switch the editor into a mode run
 * only when an image is loaded. Most of them also skip the click when the editor is already in the
 * matching mode. Those actions pass through commitOrRun with an EditorAction carrying its own
 * code.
 */
package unnamed;

import android.view.View;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

// Handles clicks on the image editor's controls; action selects which control was clicked.
public final class EditorClickListener implements View.OnClickListener
{
    /**
     * Each control gets its own listener instance with its own code. Codes 0 to 7 have explicit
     * cases, and any other value opens the crop menu.
     */
    public final int action;
    public final ImageEditorSettings settings;
    
    public EditorClickListener(final ImageEditorSettings settings, final int action) {
        this.action = action;
        this.settings = settings;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 7: {
                // Action 7 finds the crop view by its tag inside the editor container, and the
                // click does nothing when no crop view is attached.
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    final albetra.utils.cropper.CropImageView cropView = (albetra.utils.cropper.CropImageView)((EditorHolder)listener).editor.viewBinding.container.findViewWithTag("TAG_CROP_VIEW");
                    if (cropView != null) {
                        // Rotates by the step stored in the crop view's own options, so each click
                        // adds that many degrees.
                        cropView.rotateImage(cropView.options.rotationDegrees);
                        break;
                    }
                    break;
                }
                break;
            }
            case 4: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    final ImageEditor imageEditor = ((EditorHolder)listener).editor;
                    // Action 4 starts EditorAction code 5, but a click while the editor is in mode
                    // 1 does nothing.
                    if (imageEditor.viewModel.image.getValue() != null && imageEditor.mode != 1) {
                        imageEditor.commitOrRun(new EditorAction(imageEditor, 5));
                        break;
                    }
                    break;
                }
                break;
            }
            case 3: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    final ImageEditor imageEditor = ((EditorHolder)listener).editor;
                    // Action 3 has no mode check, so it runs whenever an image is loaded.
                    if (imageEditor.viewModel.image.getValue() != null) {
                        imageEditor.commitOrRun(new EditorAction(imageEditor, 3));
                        break;
                    }
                    break;
                }
                break;
            }
            // Actions 2, 1 and 0 do not check for an image. They call saveImage, commitEdits(null)
            // and onBack directly.
            case 2: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    ((EditorHolder)listener).editor.saveImage();
                    break;
                }
                break;
            }
            case 1: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    ((EditorHolder)listener).editor.commitEdits(null);
                    break;
                }
                break;
            }
            case 6: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    final ImageEditor imageEditor = ((EditorHolder)listener).editor;
                    // Action 6 maps to EditorAction 1 and is skipped in mode 4. Action 5 below
                    // maps to EditorAction 2 and is skipped in mode 3.
                    if (imageEditor.viewModel.image.getValue() != null && imageEditor.mode != 4) {
                        imageEditor.commitOrRun(new EditorAction(imageEditor, 1));
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    final ImageEditor imageEditor = ((EditorHolder)listener).editor;
                    if (imageEditor.viewModel.image.getValue() != null && imageEditor.mode != 3) {
                        imageEditor.commitOrRun(new EditorAction(imageEditor, 2));
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    ((EditorHolder)listener).editor.onBack();
                    break;
                }
                break;
            }
            default: {
                final ImageEditorListener listener = settings.listener;
                if (listener != null) {
                    // Any unlisted action code opens the crop menu inside the editor container,
                    // anchored to the view that was clicked.
                    ParcelUtils.showCropMenu(((EditorHolder)listener).editor.viewBinding.container, view);
                    break;
                }
                break;
            }
        }
    }
}
