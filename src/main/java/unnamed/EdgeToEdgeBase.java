/*
 * Its applyStyle is inherited by the API 28 and 30 subclasses, which change only the cutout mode.
 * The API 35 subclass replaces it with transparent bars.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge below API 28: the bars get their scrim colours, light bars where the mode is light.
 */
public class EdgeToEdgeBase extends EdgeToEdgeHelper {
    @Override
    public void applyStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsInverted, boolean navigationBarIsInverted) {
        // With decor fitting off, content lays out under the bars, so the scrim colours below keep
        // the bars readable.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsInverted));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsInverted));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // Light bars (dark icons) are requested for each bar unless that bar is inverted.
        controller.setAppearanceLightStatusBars(!statusBarIsInverted);
        controller.setAppearanceLightNavigationBars(!navigationBarIsInverted);
    }
}
