package unnamed;

import albetra.core.activity.MainActivity;

/**
 * Follow-up actions of the Profile screen, by kind: 0 after an avatar frame was picked (the gallery strip is
 * redrawn on the new frame), 1 after the premium button's click animation (the Premium screen opens).
 */
public final class ScreenAction implements Runnable {
    public final ProfileScreen screen;
    public final int kind;

    public ScreenAction(ProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            screen.adapter.notifyDataSetChanged();
            return;
        }
        ProfileScreenListener listener = screen.listener;
        if (listener != null) {
            MainActivity activity = ((ActivityScreenListener) listener).host;
            activity.premiumFromScreen = activity.currentScreen;
            activity.setDataScreen(4);
        }
    }
}
