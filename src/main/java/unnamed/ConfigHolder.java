package unnamed;

public final class ConfigHolder
{
    public static final int ZERO;
    
    static {
        ZERO = 0;
        // Registers the default config values when this class is loaded.
        BitmapUtils.register(ConfigValues.DEFAULT);
    }
}
