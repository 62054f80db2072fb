package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * Buttons of dialog_set_wallpaper: target 0 sets the cropped image as the home screen wallpaper, 1
 * as the lock screen wallpaper, 2 as both; the dialog closes first.
 */
public final class WallpaperTargetClickListener implements View.OnClickListener {

    public final DialogHandle dialog;
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final int target;

    public WallpaperTargetClickListener(DialogHandle dialog, MainActivity activity, Bitmap bitmap, int target) {
        this.dialog = dialog;
        this.activity = activity;
        this.bitmap = bitmap;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int which;
        if (target == 0) {
            which = WallpaperManager.FLAG_SYSTEM;
        } else if (target == 1) {
            which = WallpaperManager.FLAG_LOCK;
        } else {
            which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        }
        ImageHelper.setAsWallpaper(activity, bitmap, which);
    }
}
