/*
 * A lite protocol-buffer message whose dispatchMethod answers the message runtime through a chain
 * of ordinal checks. Ordinal 0 returns 1, 2 the schema info, 3 a new instance, 4 a builder, 5 the
 * shared default instance and 6 a parser created on first use. Any other ordinal, including 1,
 * reaches throw null, which raises a NullPointerException. The static initializer registers the
 * default instance by class, and there is no memoized initialization flag.
 */
package unnamed;

public final class TimingMessage extends LiteMessageBase
{
    private static volatile MessageParser PARSER;
    private static final TimingMessage DEFAULT_INSTANCE = new TimingMessage();
    // The zz* fields are looked up by name when the message schema is built.
    private long zza;
    private long zzb;
    private ElementList zzc = ElementArrayList.EMPTY;
    /**
     * zzd and zze start out sharing the same empty list object as zzc.
     */
    private ElementList zzd = zzc;
    private ElementList zze = zzd;
    
    static {
        LiteMessageBase.registerDefault(TimingMessage.class, DEFAULT_INSTANCE);
    }
    
    @Override
    public final Object dispatchMethod(final int n, final LiteMessageBase message) {
        final int index = FieldTypeUtil.ordinalOf(n);
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index == 6) {
                                MessageParser parser;
                                // Double-checked locking on the volatile PARSER: the lock is taken
                                // only while it is unset, and the inner check stops a second
                                // parser from being installed.
                                if ((parser = TimingMessage.PARSER) == null) {
                                    synchronized (TimingMessage.class) {
                                        if ((parser = TimingMessage.PARSER) == null) {
                                            parser = new LazyParser(TimingMessage.DEFAULT_INSTANCE);
                                            TimingMessage.PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        else {
                            return TimingMessage.DEFAULT_INSTANCE;
                        }
                    }
                    else {
                        return new TimingMessageBuilder(TimingMessage.DEFAULT_INSTANCE);
                    }
                }
                else {
                    return new TimingMessage();
                }
            }
            else {
                return new MessageSchemaInfo(TimingMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
            }
        }
        else {
            // Returns 1 directly, without consulting any stored flag.
            return (byte) 1;
        }
    }
}
