// Stand-in for an SDK-level implementation of the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

public class InsetsBuilder36 extends InsetsBuilder {
    public InsetsBuilder36(InsetsCompat insets) {
        super(insets);
    }
}
