// Stand-in for Tink's EllipticCurves curve types, named by the library members merged into ParcelUtils; only the
// members that code calls.
package unnamed;

import java.security.spec.ECParameterSpec;

enum CurveType {
    NIST_P256, NIST_P384, NIST_P521
}

final class CurveSpecs {
    static final ECParameterSpec FIRST_CURVE = null;
    static final ECParameterSpec SECOND_CURVE = null;
    static final ECParameterSpec THIRD_CURVE = null;
}
