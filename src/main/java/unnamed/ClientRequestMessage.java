/*
 * A lite protocol-buffer message whose dispatchMethod answers the message runtime according to the
 * ordinal it receives. Ordinal 0 returns the memoized initialization flag, 1 sets that flag, 2
 * returns the schema info, 3 a new instance, 4 a builder, 5 the shared default instance and 6 a
 * parser created on first use. Any other ordinal ends in throw null. The static initializer
 * registers the default instance by class before any of these calls can be made.
 */
package unnamed;

public final class ClientRequestMessage extends LiteMessageBase
{
    private static volatile MessageParser PARSER;
    private static final ClientRequestMessage DEFAULT_INSTANCE = new ClientRequestMessage();
    // The zz* fields are looked up by name when the message schema is built.
    private int zza;
    private ClientInfoMessage zzb;
    private int zzf;
    /**
     * Starts at 2, which is neither the 0 nor the 1 that case 1 stores, and case 0 returns
     * whatever value is held.
     */
    private byte memoizedIsInitialized = 2;
    private ElementList zzc = ElementArrayList.EMPTY;
    private ByteSequence zzd = ByteSequence.EMPTY;
    private ByteSequence zze = zzd;
    private ByteSequence zzg = zze;
    
    static {
        LiteMessageBase.registerDefault(ClientRequestMessage.class, DEFAULT_INSTANCE);
    }
    
    @Override
    public final Object dispatchMethod(final int n, final LiteMessageBase message) {
        switch (FieldTypeUtil.ordinalOf(n)) {
            default: {
                throw null;
            }
            case 5: {
                return ClientRequestMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ClientRequestBuilder(ClientRequestMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ClientRequestMessage();
            }
            case 2: {
                return new MessageSchemaInfo(ClientRequestMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", HeaderMessage.class, "", "", "", "" });
            }
            case 1: {
                // A null message stores 0 and any other message stores 1.
                this.memoizedIsInitialized = (byte)((message == null) ? 0 : 1);
                return null;
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second check inside the lock stops two racing threads from each installing a
                // parser.
                if ((parser = ClientRequestMessage.PARSER) == null) {
                    synchronized (ClientRequestMessage.class) {
                        if ((parser = ClientRequestMessage.PARSER) == null) {
                            parser = new LazyParser(ClientRequestMessage.DEFAULT_INSTANCE);
                            ClientRequestMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
