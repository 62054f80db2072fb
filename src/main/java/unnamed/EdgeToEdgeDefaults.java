package unnamed;

import android.graphics.Color;

/**
 * Default scrims of the navigation bar and the edge-to-edge implementation chosen for this device.
 */
public final class EdgeToEdgeDefaults {
    public static int lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static int darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    public static EdgeToEdgeHelper impl;

    private EdgeToEdgeDefaults() {
    }
}
