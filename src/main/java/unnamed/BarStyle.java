package unnamed;

import android.content.res.Resources;

/**
 * Style of one system bar: its scrim colour in light and in dark mode.
 */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final NightModeDetector detector;

    public BarStyle(int lightScrim, int darkScrim, NightModeDetector detector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detector = detector;
    }

    public boolean isDark(Resources resources) {
        return detector.isDark(resources);
    }

    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
