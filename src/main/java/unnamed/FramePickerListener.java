package unnamed;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * Listener (kind 6) of the frames picker of ImageEditorSettings: in the frames mode a picked frame is shown as
 * the pending frame, until Apply keeps it or Back drops it.
 */
public final class FramePickerListener implements FrameListener {
    public final int kind;
    public final ImageEditorSettings settings;

    public FramePickerListener(int kind, ImageEditorSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onFrameSelected(int frameResId) {
        ImageEditorListener listener = settings.listener;
        if (listener == null) return;
        ImageEditor editor = ((EditorHolder) listener).editor;
        if (editor.mode == ImageEditor.Mode.FRAMES) {
            editor.viewModel.pendingFrame = frameResId;
            editor.viewModel.frame.setValue(frameResId);
        }
    }

    @Override
    public void onLockedItem() {
        ImageEditorListener listener = settings.listener;
        if (listener != null) {
            ((EditorHolder) listener).openStore();
        }
    }
}
