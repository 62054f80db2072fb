// Stand-in for the androidx window-insets listener of AppCompatDelegateImpl, named by merged library code; only the members that code calls.
package unnamed;

import android.view.View;

public interface InsetsListener {
    InsetsCompat applyWindowInsets(View v, InsetsCompat insets);
}
