// Stand-in for an SDK-level implementation of the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

public class InsetsBuilder31 extends InsetsBuilder {
    public InsetsBuilder31(InsetsCompat insets) {
        super(insets);
    }
}
