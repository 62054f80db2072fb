/*
 * A message class with two int fields whose dispatch method answers one-based request codes.
 */
package unnamed;

public final class PrefsProto extends LiteMessage {
    private static final PrefsProto DEFAULT_INSTANCE;
    private int zzd;
    private int zze;

    static {
        PrefsProto prefsProto = new PrefsProto();
        DEFAULT_INSTANCE = prefsProto;
        LiteMessage.register(PrefsProto.class, prefsProto);
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted down by one: 1 gives byte 1, 3 the field layout, 4 a new instance, 5 a
        // builder and 6 the default; code 2 and any other code throw.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.VALUE_VERIFIER});
            }
            if (i2 == 3) {
                return new PrefsProto();
            }
            if (i2 != 4) {
                if (i2 == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new PrefsProtoBuilder(DEFAULT_INSTANCE);
        }
        return (byte) 1;
    }
}
