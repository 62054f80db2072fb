package unnamed;

import android.view.View;

import albetra.image_editor.widget.ColorFilterSettings;
import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;

/**
 * Buttons of the colour filter picker (kind 0 empty: no filter, 1 add: open the settings panel) and of the
 * filter settings panel (kind 0 cancel: bars back to 100, 1 done: keep them); both panel buttons close it.
 */
public final class ColorFilterClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ColorFilterClickListener(ColorFilterPicker picker, int kind) {
        this.owner = picker;
        this.kind = kind;
    }

    public ColorFilterClickListener(ColorFilterSettings settings, int kind) {
        this.owner = settings;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (owner instanceof ColorFilterPicker) {
            ColorFilterPicker picker = (ColorFilterPicker) owner;
            ColorFilterListener listener = picker.listener;
            if (kind == 0) {
                picker.adapter.setSelectedPosition(-1);
                picker.views.label.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onColorFilterRemoved();
                }
            } else if (listener != null) {
                listener.onAddColorFilter();
            }
            return;
        }
        ColorFilterSettings settings = (ColorFilterSettings) owner;
        if (kind == 0) {
            settings.resetProgress();
        }
        settings.setVisibility(View.GONE);
    }
}
