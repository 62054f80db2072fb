/*
 * A message class built the same way as ExportProto, with one repeated field that starts as an
 * empty list and uses OptionsEntry elements. The nested checks in u pick the answer by method
 * index: 0 returns byte 1, 2 the field layout, 3 a new empty instance, 4 a builder seeded with the
 * default, 5 that default instance, and 6 the shared parser.
 */
package unnamed;

public final class OptionsProto extends zr3 {
    private static final OptionsProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private gs3 zza = EmptyIntList.EMPTY;

    static {
        OptionsProto optionsProto = new OptionsProto();
        DEFAULT_INSTANCE = optionsProto;
        zr3.s(OptionsProto.class, optionsProto);
    }

    @Override
    public final Object u(int i, zr3 other) {
        // Each test moves on to the next one only when its index does not match, so for example
        // index 4 fails the tests for 0, 2 and 3 and reaches the builder.
        int v = FieldTypeUtil.methodIndex(i);
        if (v != 0) {
            if (v != 2) {
                if (v != 3) {
                    if (v != 4) {
                        if (v != 5) {
                            if (v == 6) {
                                MessageParser messageParser = PARSER;
                                if (messageParser == null) {
                                    // The lock is taken only while no parser exists; the repeated
                                    // read under it makes sure that one LazyParser is published
                                    // through the volatile field.
                                    synchronized (OptionsProto.class) {
                                        messageParser = PARSER;
                                        if (messageParser == null) {
                                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                                            PARSER = messageParser;
                                        }
                                    }
                                }
                                return messageParser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new OptionsProtoBuilder(DEFAULT_INSTANCE);
                }
                return new OptionsProto();
            }
            // OptionsEntry is named as the element class of the repeated field.
            return new dt3(DEFAULT_INSTANCE, "", new Object[]{"", OptionsEntry.class});
        }
        return (byte) 1;
    }
}
