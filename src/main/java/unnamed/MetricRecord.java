/*
 * A generated message holding a metric's name, category, start, end and size, with field presence
 * recorded in bitField0_. A single default instance, registered at class load, backs parsing,
 * builders and the dynamicMethod dispatch that the message runtime calls.
 */
package unnamed;

public final class MetricRecord extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private static final MetricRecord DEFAULT_INSTANCE;
    /**
     * Presence bits are name 1, category 2, start 4, end 8 and size 0x10. Each setter ORs in its
     * own bit, so setting start and then size leaves 0x14.
     */
    private int bitField0_;
    private long start;
    private long end;
    private long size;
    private String name;
    private String category;

    static {
        MetricRecord metricRecord = new MetricRecord();
        DEFAULT_INSTANCE = metricRecord;
        GeneratedMessage.registerDefaultInstance(MetricRecord.class, metricRecord);
    }

    /**
     * Both strings start empty rather than null.
     */
    public MetricRecord() {
        this.name = "";
        this.category = "";
    }

    /**
     * Parses with the empty registry and then checks that the result is initialized. The other
     * overload uses the caller's registry and skips that check.
     */
    public static MetricRecord parseFrom(MessageBytes data) {
        MetricRecord defaultInstance = DEFAULT_INSTANCE;
        Object registry = ParseRegistry.DEFAULT;
        int runtimeFlag = RuntimeFlags.value;
        GeneratedMessage message = GeneratedMessage.parsePartialFrom(defaultInstance, data, ParseRegistry.EMPTY);
        GeneratedMessage.checkMessageInitialized(message);
        return (MetricRecord) message;
    }

    public static MetricRecord parseFrom(MessageBytes data, ParseRegistry registry) {
        return (MetricRecord) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static MetricRecordBuilder newBuilder() {
        return (MetricRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MetricRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }

    public final long getSize() {
        return size;
    }

    public final void setName(String value) {
        // getClass throws NullPointerException for a null argument, so a null name never gets its
        // presence bit.
        value.getClass();
        bitField0_ |= 1;
        name = value;
    }

    public final String getName() {
        return name;
    }

    public final void setCategory(String value) {
        // Same null check as setName; category uses bit 2.
        value.getClass();
        bitField0_ |= 2;
        category = value;
    }

    public final String getCategory() {
        return category;
    }

    public final void setStart(long value) {
        bitField0_ |= 4;
        start = value;
    }

    public final void setEnd(long value) {
        bitField0_ |= 8;
        end = value;
    }

    public final void setSize(long value) {
        bitField0_ |= 0x10;
        size = value;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage other) {
        // The runtime's method code is first reduced to an index. Index 0 gives byte 1, 2 gives
        // message info, 3 a fresh instance, 4 a builder, 5 the default instance and 6 the shared
        // parser.
        int invokeId = FieldTypeUtil.methodIndex(method);
        Object result;
        switch (invokeId) {
            case 0: {
                result = (Byte) (byte) 1;
                break;
            }
            case 2: {
                Object[] objects = {"", "", "", "", "", ""};
                result = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3: {
                result = new MetricRecord();
                break;
            }
            case 4: {
                result = new MetricRecordBuilder(DEFAULT_INSTANCE);
                break;
            }
            case 5: {
                result = DEFAULT_INSTANCE;
                break;
            }
            case 6: {
                // Lazily creates the shared parser with double-checked locking.
                MessageParser parser = PARSER;
                if (parser == null) {
                    // PARSER is volatile, so a thread that skips the lock still sees a fully built
                    // parser.
                    synchronized (MetricRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                result = parser;
                break;
            }
            default:
                // Any other index, including 1, throws NullPointerException.
                throw null;
        }
        return result;
    }
}
