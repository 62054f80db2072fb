/*
 * Message type holding a repeated list of Item values, with a shared default instance registered
 * when the class loads. dynamicMethod answers the runtime's requests by index, and addItem makes
 * the list mutable before it appends.
 */
package unnamed;

public final class ItemList extends GeneratedMessage {
    private static final ItemList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private ProtoList items = ProtoArrayList.EMPTY;

    static {
        ItemList defaultInstance = new ItemList();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ItemList.class, defaultInstance);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage generatedMessage) {
        // Case 0 returns the byte 1, and cases 3 to 5 return a new message, a builder and the
        // default instance. Case 1 and any unlisted index reach throw null, which raises a
        // NullPointerException.
        switch (Helpers.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", Item.class});
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so at most one LazyParser is created
                // and other threads see it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ItemList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final void addItem(Item value) {
        ProtoList list = this.items;
        // An immutable list, such as the shared EMPTY, is replaced with a copy of twice its size
        // before adding. Size 3 gives capacity 6, while size 0 gives capacity 0.
        if (!((AbstractProtoList) list).isMutable) {
            int size = list.size();
            this.items = list.copyWithCapacity(size + size);
        }
        this.items.add(value);
    }

    public final int getItemsCount() {
        return this.items.size();
    }
}
