/*
 * Immutable triple of name, originator and signed gain, decoded from one packed int and compared
 * by all three values.
 */
package unnamed;

public final class GainField {
    public final int name;
    public final int originator;
    public final float gain;

    public GainField(int name, int originator, float gain) {
        this.name = name;
        this.gain = gain;
        this.originator = originator;
    }

    // Bits 13 and up hold the name, bits 10-12 the originator, bit 9 the sign and bits 0-8 the gain in tenths.
    public static GainField fromBits(int i) {
        // A zero name means nothing is packed, so null is returned. Example: 27161 is 3<<13 plus
        // 2<<10 plus 512 plus 25, which gives name 3, originator 2 and gain -2.5.
        int i2 = i >> 13;
        if (i2 == 0) {
            return null;
        }
        // Bit 9 only flips the sign, and the magnitude always comes from the low nine bits, so
        // gains run from -51.1 to 51.1.
        int i3 = (i & 512) != 0 ? -1 : 1;
        return new GainField(i2, (i >> 10) & 7, ((i & 511) * i3) / 10.0f);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField gainField = (GainField) obj;
        return this.name == gainField.name && this.originator == gainField.originator && Float.compare(this.gain, gainField.gain) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.gain) + (((this.name * 31) + this.originator) * 31);
    }

    public final String toString() {
        int i = this.name;
        int i2 = this.originator;
        float f = this.gain;
        // Presizes the builder for the literal text plus the three printed values.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 28 + String.valueOf(i2).length() + 7 + String.valueOf(f).length() + 1);
        FieldTypeUtil.appendPair(sb, "GainField{name=", i, ", originator=", i2);
        sb.append(", gain=");
        sb.append(f);
        sb.append("}");
        return sb.toString();
    }
}
