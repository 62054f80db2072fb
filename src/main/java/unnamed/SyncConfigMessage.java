/*
 * A large lite message holding strings, nested messages, flags and repeated message lists, with
 * setters that record presence in bitField. Every repeated list starts as one shared empty list,
 * and each adder swaps in a mutable copy before its first write. dynamicMethod serves the
 * framework with the memoized initialization byte, schema info, new instances and builders, the
 * default instance registered at class load, and a lazily created parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SyncConfigMessage extends LiteMessage {
    private static final SyncConfigMessage defaultInstance;
    private static volatile LiteParser PARSER;
    private SourceInfoMessage sourceInfo;
    private MetadataMessage metadata;
    private OptionsMessage options;
    private int flags;
    private long timestamp;
    private StateMessage state;
    private AccountMessage account;
    private PolicyMessage policy;
    private int bitField;
    private int priority;
    private int level;
    private SettingsMessage header;
    private DetailMessage detail;
    private boolean locked;
    private boolean active;
    private boolean enabled;
    private ExtraMessage extra;
    private boolean verified;
    /**
     * Returned by dynamicMethod type 0; it stays 2 until type 1 overwrites it with 0 or 1.
     */
    private byte initializedState = 2;
    private String title = "";
    private String subtitle = "";
    private String summary = "";
    private MessageList entries;
    /**
     * The chained initializers make every repeated list field refer to the same
     * MessageArrayList.EMPTY, which is why each adder first checks isMutable and swaps in its own
     * copy.
     */
    private MessageList details = entries = MessageArrayList.EMPTY;
    private String label = "";
    private MessageList alerts = details;
    private String tag = "";
    private ImmutableBytes payload = ImmutableBytes.EMPTY;
    private String note = "";
    private MessageList items = alerts;
    private MessageList groups = alerts;
    private MessageList reports = alerts;
    private String path = "";
    private MessageList records = reports;
    private MessageList events = records;
    private MessageList values = events;
    private String description = "";
    private MessageList references = values;

    static {
        SyncConfigMessage syncConfigMessage = new SyncConfigMessage();
        defaultInstance = syncConfigMessage;
        LiteMessage.registerDefaultInstance(SyncConfigMessage.class, syncConfigMessage);
    }

    public static SyncConfigMessageBuilder newBuilder() {
        return (SyncConfigMessageBuilder) defaultInstance.createBuilder();
    }

    public final String getLabel() {
        return label;
    }

    public final void setTitle(String title) {
        this.title = title;
        // Each setter marks presence with its own bitField bit: priority 1, title 4, subtitle 8,
        // header 32, label 64, detail 128, extra 8192.
        this.bitField |= 4;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.bitField |= 8;
    }

    public final void setHeader(SettingsMessage header) {
        this.header = header;
        this.bitField |= 32;
    }

    public final void addEntry(EntryMessage entry) {
        MessageList protobufList = this.entries;
        // A list that is not mutable, such as the shared empty one, is first replaced by a mutable
        // copy with doubled capacity; with 3 entries the copy has room for 6.
        if (!((BaseMessageList) protobufList).isMutable) {
            int size = protobufList.size();
            MessageList protobufList2 = protobufList.mutableCopyWithCapacity(size + size);
            this.entries = protobufList2;
            protobufList = protobufList2;
        }
        protobufList.add(entry);
    }

    public final void setLabel(String label) {
        this.label = label;
        this.bitField |= 64;
    }

    public final void clearLabel() {
        // -65 has every bit set except 64, so only the label presence bit is cleared, and the text
        // goes back to the default instance's value.
        this.bitField &= -65;
        this.label = defaultInstance.label;
    }

    public final void setDetail(DetailMessage detail) {
        this.detail = detail;
        this.bitField |= 128;
    }

    public final void setExtra(ExtraMessage extra) {
        this.extra = extra;
        this.bitField |= 8192;
    }

    public final void addAllItems(ArrayList arrayList) {
        MessageList protobufList = this.items;
        if (!((BaseMessageList) protobufList).isMutable) {
            int size = protobufList.size();
            MessageList protobufList2 = protobufList.mutableCopyWithCapacity(size + size);
            this.items = protobufList2;
            protobufList = protobufList2;
        }
        // The whole ArrayList is appended through MessageBuilderBase.addAll after the same
        // copy-on-first-write step as addEntry.
        MessageBuilderBase.addAll(arrayList, protobufList);
    }

    public final void addAllGroups(ArrayList arrayList) {
        MessageList protobufList = this.groups;
        if (!((BaseMessageList) protobufList).isMutable) {
            int size = protobufList.size();
            MessageList protobufList2 = protobufList.mutableCopyWithCapacity(size + size);
            this.groups = protobufList2;
            protobufList = protobufList2;
        }
        MessageBuilderBase.addAll(arrayList, protobufList);
    }

    public final void setPriority(int value) {
        // Stores one less than the given value, so 1 is kept as 0 and 3 as 2.
        this.priority = value - 1;
        this.bitField |= 1;
    }

    // Dispatches the generated-message operations by their method type.
    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        switch (FieldTypeUtil.getMethodType(method)) {
            case 0:
                return initializedState;
            case 1:
                // A null argument stores 0 and any message stores 1.
                initializedState = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                // Schema info from the default instance, with the element classes of the repeated
                // message lists and several DetailFields values placed among its entries.
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", "", EntryMessage.class, "", "", "", "", "", "", DetailFields.kind, "", DetailFields.entry, "", "", "", "", "", ItemMessage.class, "", "", "", "", "", "", "", GroupMessage.class, "", "", "", "", AlertMessage.class, "", DetailFields.details, "", ReportMessage.class, "", RecordMessage.class, "", "", "", "", "", "", EventMessage.class});
            case 3:
                return new SyncConfigMessage();
            case 4:
                return new SyncConfigMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile PARSER, so at most one LazyParser is
                // kept.
                LiteParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SyncConfigMessage.class) {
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
            default:
                // Any method type outside 0 to 6 throws a NullPointerException through throw null.
                throw null;
        }
    }

    public final String getTitle() {
        return title;
    }

    public final List getEntriesList() {
        // Returns the field itself, which is the shared empty list until addEntry first swaps in a
        // mutable copy.
        return entries;
    }
}
