// Stand-in for an SDK-level implementation of the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

public class InsetsBuilderLegacy extends InsetsBuilder {
    public InsetsBuilderLegacy(InsetsCompat insets) {
        super(insets);
    }
}
