package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells whether a system bar is dark: kind 2 follows the night mode of the configuration.
 */
public final class NightModeDetector {
    public final int kind;

    public NightModeDetector(int kind) {
        this.kind = kind;
    }

    public boolean isDark(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
