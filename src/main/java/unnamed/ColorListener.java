package unnamed;

import albetra.core.activity.MainActivity;

/**
 * Colour picker of the creator screen: a colour the user picks goes to the current category's part.
 */
public final class ColorListener implements com.skydoves.colorpickerview.listeners.ColorListener {
    public final MainActivity activity;

    public ColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        // the initial colour set when the panel opens is not a choice
        if (fromUser) {
            activity.applyPartColor(color);
        }
    }
}
