package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Lays the window out behind the system bars and styles the bars, per API level.
 */
public abstract class EdgeToEdgeHelper {
    public abstract void applyStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsInverted, boolean navigationBarIsInverted);

    public void adjustCutoutMode(Window window) {
    }
}
