// Stand-in for the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

import androidx.core.graphics.Insets;

public class InsetsBuilder {
    private final InsetsCompat insets;

    public InsetsBuilder(InsetsCompat insets) {
        this.insets = insets;
    }

    public void setSystemWindowInsets(Insets insets) {
    }

    public InsetsCompat build() {
        return insets;
    }
}
