package unnamed;

import java.util.Arrays;

/**
 * A point given by X, Y and Z coordinates, each as ten limbs.
 */
public class FieldElement {

    /**
     * The limbs of the X coordinate.
     */
    public final long[] xLimbs;

    /**
     * The limbs of the Y coordinate.
     */
    public final long[] yLimbs;

    /**
     * The limbs of the Z coordinate.
     */
    public final long[] zLimbs;

    /**
     * Constructs a copy of the default point.
     */
    public FieldElement() {
        FieldElement defaultPoint = CurveConstants.DEFAULT_POINT;
        xLimbs = Arrays.copyOf(defaultPoint.xLimbs, 10);
        yLimbs = Arrays.copyOf(defaultPoint.yLimbs, 10);
        zLimbs = Arrays.copyOf(defaultPoint.zLimbs, 10);
    }

    /** Copies the ten limbs of {@code src} into {@code dst}. */
    public void copyLimbs(long[] dst, long[] src) {
        System.arraycopy(src, 0, dst, 0, 10);
    }

    /** Copies the coordinates of {@code other} into {@code this} depending on {@code condition}. */
    public final void copyFrom(FieldElement other, int condition) {
        FieldMath.conditionalCopy(xLimbs, other.xLimbs, condition);
        FieldMath.conditionalCopy(yLimbs, other.yLimbs, condition);
        FieldMath.conditionalCopy(zLimbs, other.zLimbs, condition);
    }

    public FieldElement(long[] xLimbs, long[] yLimbs, long[] zLimbs) {
        this.xLimbs = xLimbs;
        this.yLimbs = yLimbs;
        this.zLimbs = zLimbs;
    }

}
