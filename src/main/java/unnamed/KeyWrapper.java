/*
 * Holds one AeadPrimitive; the int constructor argument is ignored.
 */
package unnamed;

public final class KeyWrapper {
    public final AeadPrimitive key;

    public KeyWrapper(AeadPrimitive key, int unused) {
        this.key = key;
    }
}
