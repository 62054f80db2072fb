package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge from API 35: makes the system bars transparent and applies the requested bar appearance
 * through a controller chosen by API level.
 */
public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
    @Override
    public void applyStyle(
            BarStyle statusBarStyle,
            BarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsInverted,
            boolean navigationBarIsInverted) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Both bars are made fully transparent (color 0) after decor fitting is disabled.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // no contrast scrim on the status bar; the system keeps one behind the navigation buttons
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);

        // The compat controller picks its implementation by API level (35, 30, 26, otherwise legacy).
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // Light bars are requested unless that bar's style is inverted.
        controller.setAppearanceLightStatusBars(!statusBarIsInverted);
        controller.setAppearanceLightNavigationBars(!navigationBarIsInverted);
    }
}
