package unnamed;

import albetra.core.activity.MainActivity;

/**
 * Action run from a dialog of an overlay screen; kind 12 ("open store" of the locked avatar frames dialog) opens
 * the Store screen, which returns to the screen it was opened from.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final ActivityScreenListener host;

    public DeferredAction(int kind, ActivityScreenListener host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        MainActivity activity = host.host;
        activity.storeFromScreen = activity.currentScreen;
        activity.setDataScreen(7);
    }
}
