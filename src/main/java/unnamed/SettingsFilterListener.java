/*
 * Turns filter picker and seek bar events into changes on the editor found through the panel's
 * listener. Each callback first resolves the editor and does nothing if there is none. Colour
 * picks and "add filter" go through enterFilterMode before acting.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Listener (kind 5) of the filter picker and the filter settings of ImageEditorSettings: applies them to the
 * panel's editor, entering the colour filter mode first.
 */
public final class SettingsFilterListener implements ColorFilterListener {
    public final int kind;
    public final ImageEditorSettings settings;

    public SettingsFilterListener(int kind, ImageEditorSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    /**
     * Resolved on every call, so a listener set or cleared later is picked up; no listener gives
     * null.
     */
    private ImageEditor editor() {
        ImageEditorListener listener = settings.listener;
        return listener != null ? ((EditorHolder) listener).editor : null;
    }

    /**
     * Switches to the colour filter mode when an image is loaded and another mode is on.
     */
    private void enterFilterMode(ImageEditor editor) {
        Bitmap image = editor.viewModel.image.getValue();
        // With no image loaded, or when already in COLOR_FILTERS, no switch is requested.
        if (image != null && editor.mode != ImageEditor.Mode.COLOR_FILTERS) {
            editor.commitOrRun(new EditorAction(editor, 4));
        }
    }

    @Override
    public void onColorFilterSelected(int color) {
        ImageEditor editor = editor();
        if (editor == null) return;
        enterFilterMode(editor);
        // The colour is applied even when enterFilterMode requested no switch.
        editor.applyFilterColor(color);
    }

    @Override
    public void onColorFilterRemoved() {
        ImageEditor editor = editor();
        // Removing only acts while in the filter mode, by applying Color.WHITE; in any other mode
        // it does nothing.
        if (editor != null && editor.mode == ImageEditor.Mode.COLOR_FILTERS) {
            editor.applyFilterColor(Color.WHITE);
        }
    }

    @Override
    public void onAddColorFilter() {
        ImageEditor editor = editor();
        if (editor == null) return;
        enterFilterMode(editor);
        // The mode is checked again after enterFilterMode, so the settings panel opens only if the
        // editor is in the filter mode by then.
        if (editor.mode == ImageEditor.Mode.COLOR_FILTERS) {
            settings.views.colorFilterSettings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onParamChanged(int param, int progress) {
        ImageEditor editor = editor();
        if (editor == null) return;
        ImageFilterView filterView = ImageEditor.findImageFilterView(editor);
        if (filterView == null) return;
        // Progress 100 gives 1.0, and 150 gives 1.5.
        float value = progress / 100f;
        switch (param) {
            case 0:
                filterView.setBrightness(value);
                return;
            case 1:
                filterView.setContrast(value);
                return;
            // Any param other than 0 or 1 sets saturation.
            default:
                filterView.setSaturation(value);
        }
    }

    @Override
    public void onLockedItem() {
        // With no listener, a tap on a locked filter does nothing.
        ImageEditorListener listener = settings.listener;
        if (listener != null) {
            ((EditorHolder) listener).openStore();
        }
    }
}
