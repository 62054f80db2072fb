package unnamed;

import albetra.core.activity.MainActivity;

/**
 * What MainActivity hands an overlay screen as its listener: the activity (host) and the screen it listens to.
 * kind 10 is the Settings screen, 11 the Profile screen.
 */
public final class ActivityScreenListener implements SettingsListener, ProfileScreenListener {
    public final MainActivity host;
    public final BaseScreenView screen;
    public final int kind;
    public final boolean flag;

    public ActivityScreenListener(MainActivity host, BaseScreenView screen, int kind, boolean flag) {
        this.host = host;
        this.screen = screen;
        this.kind = kind;
        this.flag = flag;
    }
}
