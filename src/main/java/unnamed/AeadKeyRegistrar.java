/*
 * Plugs the AEAD primitive into a primitive-wrapping registry. The singleton supplies class
 * information and hands the wrapping of two key bundles to DialogFactory.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadKeyRegistrar implements PrimitiveWrapperSpec {
    /**
     * Shared instance; the class holds no state of its own.
     */
    public static final AeadKeyRegistrar INSTANCE = new AeadKeyRegistrar();
    public static final PrimitiveRegistration REGISTRATION = new PrimitiveRegistration(PrimitiveSource.class, AeadPrimitive.class, Converters.PRIMITIVE_CONVERTER);

    @Override
    public final Object createPrimitive(KeyBundle key, KeyBundle other) throws GeneralSecurityException {
        return DialogFactory.wrapPrimitive(key, other);
    }

    @Override
    public final Class getKeyClass() {
        // The key class and the primitive class are both AeadPrimitive.
        return AeadPrimitive.class;
    }

    @Override
    public final Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }
}
