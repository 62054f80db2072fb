package unnamed;

import albetra.core.activity.MainActivity;

/**
 * The crop screen's link to MainActivity: CropScreenView and CropOptionClickListener reach the
 * activity through it.
 */
public class CropListener {

    public final MainActivity activity;

    public CropListener(MainActivity activity) {
        this.activity = activity;
    }
}
