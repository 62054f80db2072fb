/*
 * Holds the colour panel's root layout and four of its views. All are stored as Object, so each
 * user must cast a view to the type it needs.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * View binding of the included panel_color.
 */
public final class ColorPanelBinding {
    public final Object root;
    public final Object brightnessSlider;
    public final Object palette;
    public final Object colorPicker;
    public final Object closeButton;

    public ColorPanelBinding(LinearLayout root, Object brightnessSlider, Object palette, Object colorPicker,
            Object closeButton, int kind) {
        this.root = root;
        this.brightnessSlider = brightnessSlider;
        this.palette = palette;
        this.colorPicker = colorPicker;
        this.closeButton = closeButton;
    }
}
