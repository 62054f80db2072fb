package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Reports a required view missing from a bound layout. An instance is the activity's window insets listener: the
 * edge-to-edge window draws behind the system bars, so the view it is set on is padded by the bars' insets.
 */
public final class Diagnostics implements OnApplyWindowInsetsListener {

    /**
     * Throws, like a generated view binding does, when a required view is missing.
     */
    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * A Throwable detail becomes the cause; any other detail is appended to the message.
     */
    public static void throwIllegalState(String message, Object detail) {
        if (detail instanceof Throwable) {
            throw new IllegalStateException(message, (Throwable) detail);
        }
        throw new IllegalStateException(message + detail);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
