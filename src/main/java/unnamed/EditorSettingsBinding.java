package unnamed;

import albetra.image_editor.widget.ColorFilterSettings;
import albetra.image_editor.widget.CropSelector;
import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;
import albetra.image_editor.widget.frames_picker.FramesPicker;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

/**
 * View binding of editor_settings: the pickers by name and the sub_menu buttons (menu).
 */
public final class EditorSettingsBinding {
    public final CropSelector cropSelector;
    public final ColorFilterPicker colorFilterPicker;
    public final ColorFilterSettings colorFilterSettings;
    public final FramesPicker framesPicker;
    public final StickerPicker stickerPicker;
    public final EditorMenuBinding menu;

    public EditorSettingsBinding(CropSelector cropSelector, ColorFilterPicker colorFilterPicker,
            ColorFilterSettings colorFilterSettings, FramesPicker framesPicker, StickerPicker stickerPicker,
            EditorMenuBinding menu) {
        this.cropSelector = cropSelector;
        this.colorFilterPicker = colorFilterPicker;
        this.colorFilterSettings = colorFilterSettings;
        this.framesPicker = framesPicker;
        this.stickerPicker = stickerPicker;
        this.menu = menu;
    }
}
