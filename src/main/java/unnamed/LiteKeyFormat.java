/*
 * Lite message type whose dynamicMethod answers framework requests by index: schema info, new
 * instances, builders, the shared default instance and a lazily created parser. The static block
 * creates that default instance and registers it with LiteMessageBase when the class loads.
 */
package unnamed;

public final class LiteKeyFormat extends LiteMessageBase {
  public static final int KEY_VERSION_FIELD_NUMBER = 1;
  private int bitField0;
  public static final int DECRYPT = 2;
  private int keyVersion = 1000;
  private KeysetData keyset;
  private KeyParams params;
  private static final LiteKeyFormat defaultInstance;

  public static final int RAW = 3;

  private static volatile MessageParser parser;

  @Override
  public final Object dynamicMethod(int method, LiteMessageBase arg) {
    // The raw method value is mapped through FieldTypeUtil.toIndex first, so the case labels are
    // indexes rather than raw values.
    switch (FieldTypeUtil.toIndex(method)) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects = {"", "", Verifiers.KEY_VERSION, "", ""};
          String info = "";
          return new MessageSchemaInfo(defaultInstance, info, objects);
        }
      case 3:
        return new LiteKeyFormat();
      case 4:
        return new LiteKeyFormatBuilder(defaultInstance);
      case 5:
        return defaultInstance;
      case 6:
        // Double-checked locking: the volatile field is read without the lock and again inside it,
        // so at most one LazyParser is ever stored even when threads race.
        MessageParser result = parser;
        if (result == null) {
          synchronized (LiteKeyFormat.class) {
            result = parser;
            if (result == null) {
              result = new LazyParser(defaultInstance);
              parser = result;
            }
          }
        }
        return result;
      default:
        // Any other index throws a NullPointerException, because throw null raises one.
        throw null;
    }
  }

  static {
    LiteKeyFormat instance = new LiteKeyFormat();
    defaultInstance = instance;
    LiteMessageBase.registerDefaultInstance(LiteKeyFormat.class, instance);
  }
}
