// Stand-in for androidx.core WindowInsetsCompat as AppCompatDelegateImpl uses it, named by merged library code; only the members that code calls.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class InsetsCompat {
    public final Impl impl;

    public InsetsCompat(Impl impl) {
        this.impl = impl;
    }

    public WindowInsets toPlatform() {
        return null;
    }

    public static InsetsCompat fromPlatform(WindowInsets insets, View view) {
        return null;
    }

    public static class Impl {
        public Insets systemWindowInsets() {
            return null;
        }

        public Insets insetsOf(int typeMask) {
            return null;
        }
    }
}
