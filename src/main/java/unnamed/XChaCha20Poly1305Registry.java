/*
 * Holds static registrations for XChaCha20-Poly1305: a primitive binding, a key-type binding for
 * the Tink key type URL, and shared key factory and key info entries. The static block runs once
 * at class load and calls CryptoRegistry.ensureRegistered after building the primitive binding and
 * before the key-type binding.
 */
package unnamed;

/**
 * Static registrations for XChaCha20-Poly1305 keys.
 */
public abstract class XChaCha20Poly1305Registry {
    public static final PrimitiveBinding keyManager;
    public static final KeyTypeBinding keyTemplate;

    public static final KeyFactoryEntry keyFactory;

    public static final KeyInfoEntry keyInfo;

    static {
        keyManager = new PrimitiveBinding(XChaChaPrimitive.class, XChaChaKey.class, KeyConverters.XCHACHA);
        CryptoRegistry.ensureRegistered();
        keyTemplate = new KeyTypeBinding(3, XChaChaKey.class,
                "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyInfo = KeyInfoEntry.XCHACHA;
        keyFactory = KeyFactoryEntry.XCHACHA;
    }
}
