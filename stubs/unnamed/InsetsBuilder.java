// Stand-in for the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

import androidx.core.graphics.Insets;

public class InsetsBuilder {
    public InsetsBuilder(InsetsCompat insets) {
    }

    public void setSystemWindowInsets(Insets insets) {
    }

    public InsetsCompat build() {
        return null;
    }
}
