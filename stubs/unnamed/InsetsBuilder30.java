// Stand-in for an SDK-level implementation of the androidx.core WindowInsetsCompat builder, named by merged library code; only the members that code calls.
package unnamed;

public class InsetsBuilder30 extends InsetsBuilder {
    public InsetsBuilder30(InsetsCompat insets) {
        super(insets);
    }
}
