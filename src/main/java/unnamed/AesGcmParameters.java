/*
 * Value object that describes an AES-GCM setup by key size and variant. The 12-byte IV and 16-byte
 * tag are fixed, so equality and hashing depend only on those two fields.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmParameters extends ParameterSet {
    public final int keySizeBytes;
    public final AesGcmVariant variant;

    public AesGcmParameters(int keySizeBytes, AesGcmVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    @Override // unnamed.ParameterSet
    public final boolean hasIdRequirement() {
        // Any variant other than NO_PREFIX means keys built from these parameters need an ID.
        return this.variant != AesGcmVariant.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof AesGcmParameters)) {
            return false;
        }
        AesGcmParameters aesGcmParameters = (AesGcmParameters) obj;
        return aesGcmParameters.keySizeBytes == this.keySizeBytes && aesGcmParameters.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // The IV and tag sizes are hashed as constants, which keeps hashCode consistent with
        // equals.
        return Objects.hash(AesGcmParameters.class, Integer.valueOf(this.keySizeBytes), 12, 16, this.variant);
    }

    @Override
    public final String toString() {
        AesGcmVariant aesGcmVariant = this.variant;
        int i = this.keySizeBytes;
        StringBuilder sb = new StringBuilder("AesGcm Parameters (variant: ");
        sb.append(aesGcmVariant);
        sb.append(", 12-byte IV, 16-byte tag, and ");
        sb.append(i);
        sb.append("-byte key)");
        return sb.toString();
    }
}
