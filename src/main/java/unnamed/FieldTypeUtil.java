package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Small app helpers: toasts and the screen ids of MainActivity (1 main ... 8 editor), kept as ints.
 */
public class FieldTypeUtil {

    public FieldTypeUtil(int kind) {
    }

    /**
     * Shows a toast with the given text resource on the application context.
     */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }

    /**
     * Ordinal of a screen id: id 1 is ordinal 0.
     */
    public static int ordinal(int screen) {
        return screen - 1;
    }

    /**
     * The screen ids 1 to count, indexed by ordinal.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
