package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Makes the system bars transparent and applies the requested bar appearance
 * through a controller chosen by API level.
 */
public class WindowStyler extends SystemBarStylerBase {
    @Override
    public void applyStyle(
            BarStyle statusBarStyle,
            BarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsInverted,
            boolean navigationBarIsInverted) {
        WindowInsetsSetup.disableDecorFitting(window);
        // Both bars are made fully transparent (color 0) after decor fitting is disabled.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowFlags.adjustStatusBar(window);
        WindowFlags.adjustNavigationBar(window);

        int sdk = Build.VERSION.SDK_INT;
        InsetsAppearanceController controller;
        // The first matching API threshold picks the controller: 35, then 30, then 26, otherwise
        // legacy.
        if (sdk >= 35) {
            controller = new InsetsControllerApi35(window);
        } else if (sdk >= 30) {
            controller = new InsetsControllerApi30(window);
        } else if (sdk >= 26) {
            controller = new InsetsControllerApi26(window);
        } else {
            controller = new InsetsControllerLegacy(window);
        }
        // Light bars are requested unless that bar's style is inverted.
        controller.setLightStatusBars(!statusBarIsInverted);
        controller.setLightNavigationBars(!navigationBarIsInverted);
    }
}
