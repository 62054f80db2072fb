/*
 * A lite message with one string field, name, whose framework operations all go through
 * dynamicMethod. Loading the class creates and registers the shared default instance.
 * dynamicMethod then hands that instance out or uses it to seed a builder, the schema info and the
 * parser.
 */
package unnamed;

public final class LabelMessage extends LiteMessage {
    private static final LabelMessage defaultInstance;
    private static volatile LiteParser PARSER;
    private String name = "";

    static {
        LabelMessage labelMessage = new LabelMessage();
        defaultInstance = labelMessage;
        LiteMessage.registerDefaultInstance(LabelMessage.class, labelMessage);
    }

    // Dispatches the generated-message operations by their method type.
    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // Type 0 returns the byte 1, and types 2 to 6 return schema info, a new message, a
        // builder, the default instance and the parser. Type 1 or any other value reaches throw
        // null, which throws a NullPointerException.
        int methodType = FieldTypeUtil.getMethodType(method);
        if (methodType != 0) {
            if (methodType != 2) {
                if (methodType != 3) {
                    if (methodType != 4) {
                        if (methodType != 5) {
                            if (methodType != 6) {
                                throw null;
                            }
                            // Double-checked locking: the volatile field is read once outside the
                            // lock and again inside, so only one LazyParser is stored even when
                            // threads race.
                            LiteParser messageParser = PARSER;
                            if (messageParser == null) {
                                synchronized (LabelMessage.class) {
                                    LiteParser messageParser2 = PARSER;
                                    messageParser = messageParser2;
                                    if (messageParser2 == null) {
                                        LazyParser lazyParser = new LazyParser(defaultInstance);
                                        PARSER = lazyParser;
                                        messageParser = lazyParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return defaultInstance;
                    }
                    return new LabelMessageBuilder(defaultInstance);
                }
                return new LabelMessage();
            }
            return new MessageSchemaInfo(defaultInstance, "", new Object[]{""});
        }
        return (byte) 1;
    }
}
