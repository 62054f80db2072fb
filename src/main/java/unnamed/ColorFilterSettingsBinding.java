/*
 * Holds the filter settings panel's root frame, its cancel and done buttons and its brightness,
 * contrast and saturation seek bars, all set once in the constructor and never reassigned.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * View binding of color_filter_settings: cancel and done buttons and the three seek bars.
 */
public final class ColorFilterSettingsBinding {
    public final FrameLayout root;
    public final ImageView cancelButton;
    public final ImageView doneButton;
    public final AppCompatSeekBar brightnessSeekBar;
    public final AppCompatSeekBar contrastSeekBar;
    public final AppCompatSeekBar saturationSeekBar;

    public ColorFilterSettingsBinding(FrameLayout root, ImageView cancelButton, ImageView doneButton,
            AppCompatSeekBar brightnessSeekBar, AppCompatSeekBar contrastSeekBar, AppCompatSeekBar saturationSeekBar) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.brightnessSeekBar = brightnessSeekBar;
        this.contrastSeekBar = contrastSeekBar;
        this.saturationSeekBar = saturationSeekBar;
    }
}
