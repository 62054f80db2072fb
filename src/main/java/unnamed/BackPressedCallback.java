/*
 * Maps each system back press to a step chosen by MainActivity.currentScreen. Most screens go to a
 * fixed or remembered screen, the crop and editor screens hand the press to their own handlers,
 * and any other value finishes the activity.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import albetra.core.activity.MainActivity;
import albetra.image_editor.widget.image_editor.ImageEditor;

/**
 * System back: the creator screen closes the app, every other screen does what its own back button does.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedCallback(MainActivity activity) {
        // Enabled from the start, so every back press reaches handleOnBackPressed instead of the
        // default finish.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (activity.currentScreen) {
            case 2:
                activity.setDataScreen(1);
                return;
            case 3:
                activity.closeGalleryWithInterstitial();
                return;
            case 4:
                activity.closePremiumScreen();
                return;
            case 5:
                // Returns to the screen that opened the profile, then resets the remembered screen
                // to 1, so a later press without a new opening lands on screen 1.
                activity.setDataScreen(activity.profileFromScreen);
                activity.profileFromScreen = 1;
                return;
            case 6: {
                BaseScreenView cropScreen = activity.findScreenView("SCREEN_CROP");
                if (cropScreen instanceof CropScreenView) {
                    new CropOptionClickListener((CropScreenView) cropScreen, 2).onClick(cropScreen);
                }
                return;
            }
            case 7:
                activity.setDataScreen(activity.storeFromScreen);
                activity.storeFromScreen = 1;
                return;
            case 8:
                ((ImageEditor) ((EditorScreenBinding) activity.screenBinding.editorScreen).imageEditor).onBack();
                return;
            default:
                activity.finish();
        }
    }
}
