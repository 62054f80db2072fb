/*
 * A Runnable that hands the bar styles, the window and the decor view to the EdgeToEdgeHelper,
 * together with whether each style counts as dark. Darkness is judged against the decor view's
 * resources as read when run executes, so a posted run uses the configuration current at that
 * moment.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Applies the bar styles of the edge-to-edge implementation to the activity's window.
 */
public final class WindowStyleApplier implements Runnable {
    public final EdgeToEdgeHelper impl;
    public final BarStyle statusBarStyle;
    public final BarStyle navigationBarStyle;
    public final Activity activity;
    public final View decorView;

    public WindowStyleApplier(EdgeToEdgeHelper impl, BarStyle statusBarStyle, BarStyle navigationBarStyle,
            Activity activity, View decorView) {
        this.impl = impl;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void run() {
        Resources resources = decorView.getResources();
        impl.applyStyle(statusBarStyle, navigationBarStyle, activity.getWindow(), decorView,
                statusBarStyle.isDark(resources), navigationBarStyle.isDark(resources));
    }
}
