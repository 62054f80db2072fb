/*
 * A generated-style message class with one repeated field that starts as an empty list. Its only
 * method answers per-class requests chosen by method index: 0 gives the initialized flag, 2 a
 * layout, 3 a fresh instance, 4 a builder, 5 the shared default and 6 a lazily created parser.
 */
package unnamed;

public final class ExportProto extends zr3 {
    private static final ExportProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private gs3 zza = EmptyIntList.EMPTY;

    static {
        ExportProto exportProto = new ExportProto();
        DEFAULT_INSTANCE = exportProto;
        // The static block creates the single default instance, which is returned for index 5 and
        // passed to the builder, layout and parser.
        zr3.s(ExportProto.class, exportProto);
    }

    @Override
    public final Object u(int i, zr3 other) {
        int v = FieldTypeUtil.methodIndex(i);
        if (v == 0) {
            return (byte) 1;
        }
        if (v != 2) {
            if (v == 3) {
                return new ExportProto();
            }
            if (v != 4) {
                if (v != 5) {
                    if (v == 6) {
                        MessageParser messageParser = PARSER;
                        if (messageParser == null) {
                            // Double-checked locking on the volatile field: the check is repeated
                            // under the class lock, so threads that race here still create only
                            // one LazyParser.
                            synchronized (ExportProto.class) {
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
            return new ExportProtoBuilder(DEFAULT_INSTANCE);
        }
        // The layout names ExportEntry as the element class of the repeated field.
        return new dt3(DEFAULT_INSTANCE, "", new Object[]{"", ExportEntry.class});
    }
}
