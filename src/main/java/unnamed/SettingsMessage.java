/*
 * A lite message with a single string field, name, whose presence setName records in bit 1 of
 * bitField. newBuilder gets its builder from the default instance that the static block creates
 * and registers. dynamicMethod answers the framework's requests with that instance, new messages,
 * builders, schema info or a lazily made parser.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage {

    private static final SettingsMessage defaultInstance;
    private static volatile LiteParser PARSER;
    private int bitField;
    private String name = "";

    static {
        defaultInstance = new SettingsMessage();
        LiteMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessageBuilder newBuilder() {
        // Relies on createBuilder returning a SettingsMessageBuilder; any other result makes the
        // cast throw.
        return (SettingsMessageBuilder) defaultInstance.createBuilder();
    }

    public final void setName(String name) {
        bitField |= 1;
        this.name = name;
    }

    // Dispatches the generated-message operations by their method type.
    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // Type 1 and any value outside 0 to 6 reach throw null, which raises a
        // NullPointerException.
        int methodType = FieldTypeUtil.getMethodType(method);
        if (methodType != 0) {
            if (methodType != 2) {
                if (methodType != 3) {
                    if (methodType != 4) {
                        if (methodType != 5) {
                            if (methodType != 6) {
                                throw null;
                            }
                            // The parser is made at most once under the class lock; the volatile
                            // field lets later callers return it without locking.
                            LiteParser parser = PARSER;
                            if (parser == null) {
                                synchronized (SettingsMessage.class) {
                                    LiteParser parser2 = PARSER;
                                    parser = parser2;
                                    if (parser2 == null) {
                                        LazyParser lazyParser = new LazyParser(defaultInstance);
                                        PARSER = lazyParser;
                                        parser = lazyParser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return defaultInstance;
                    }
                    return new SettingsMessageBuilder(defaultInstance);
                }
                return new SettingsMessage();
            }
            Object[] objects = {"", ""};
            return new MessageSchemaInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
