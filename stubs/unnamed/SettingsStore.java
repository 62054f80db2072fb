// Stand-in for the Google Mobile Ads paid-v2 settings store, named by merged library code; only the members that code calls.
package unnamed;

import android.content.Context;

public class SettingsStore {
    public static SettingsStore instance;

    public SettingsStore(Context context, int kind) {
    }

    public void putBoolean(String key, boolean value) {
    }

    public void remove(String key) {
    }
}
