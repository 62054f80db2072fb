/*
 * Forwards every progress change of one filter seek bar, tagged with its param, to the settings
 * panel's current listener.
 */
package unnamed;

import android.widget.SeekBar;

import albetra.image_editor.widget.ColorFilterSettings;

/**
 * Seek bar of the filter settings panel: param 0 brightness, 1 contrast, 2 saturation.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The listener is read from settings on each change, so one set or replaced later is used.
     */
    public final ColorFilterSettings settings;
    public final int param;

    public SeekBarListener(ColorFilterSettings settings, int param) {
        this.settings = settings;
        this.param = param;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ColorFilterListener listener = settings.listener;
        if (listener != null) {
            // Progress goes on raw; SettingsFilterListener divides it by 100.
            listener.onParamChanged(param, progress);
        }
    }

    /**
     * Only progress changes matter; the start and end of a drag do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
