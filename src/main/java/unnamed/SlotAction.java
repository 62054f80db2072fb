package unnamed;

import java.util.TreeMap;

import albetra.core.activity.MainActivity;

/**
 * Button actions of the save dialog for the image just saved into a gallery slot: 0 share it,
 * 1 set it as wallpaper.
 */
public final class SlotAction implements Runnable {
    public final MainActivity activity;
    public final int slot;
    public final int kind;

    public SlotAction(MainActivity activity, int slot, int kind) {
        this.activity = activity;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String name = (String) ((TreeMap) PurchaseState.cache.getInstance().gallery).get(slot);
        if (kind == 0) {
            ImageHelper.shareImage(activity, name);
            return;
        }
        activity.setWallpaperFromFile(name);
    }
}
