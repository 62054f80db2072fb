/*
 * Declares a message type with two int fields whose behaviour is answered by dispatch; one default
 * instance is created when the class loads and is registered with LiteBase.
 */
package unnamed;

public final class LiteMessage extends LiteBase {
    private static final LiteMessage DEFAULT_INSTANCE;
    private int flags;
    private int value;

    // Answers the base class's operation codes: initialized flag, schema, new instance, builder, default instance.
    @Override
    public final Object dispatch(int i) {
        // Codes are shifted down by one, so code 1 maps to case 0; code 2 and any code outside 1
        // to 6 reach the default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", SchemaRefs.ref};
                LiteMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchema(defaultInstance, "", objArr);
            case 3:
                return new LiteMessage();
            case 4:
                return new LiteBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        LiteMessage defaultInstance = new LiteMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteBase.registerDefaultInstance(LiteMessage.class, defaultInstance);
    }

    public static LiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
