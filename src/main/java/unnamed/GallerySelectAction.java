package unnamed;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Button actions of the gallery select dialog for one saved image: 0 save it to a folder, 1 share
 * it, 2 set it as wallpaper.
 */
public final class GallerySelectAction implements Runnable {
    public final RecorderListener holder;
    public final String name;
    public final int kind;

    public GallerySelectAction(RecorderListener holder, String name, int kind) {
        this.holder = holder;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = holder.activity;
        switch (kind) {
            case 0:
                // The result handler (imageFolderLauncher, or the permission result with
                // pending action 4) copies the image named here.
                activity.pendingImageName = name;
                // From API 29 the user picks a folder; older versions write to external storage
                // and need WRITE_EXTERNAL_STORAGE first.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        activity.imageFolderLauncher.launch(null, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.err_activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    ImageHelper.saveImageToGallery((ConstraintLayout) activity.screenBinding.root, activity, name);
                } else {
                    activity.pendingPermissionAction = 4;
                    activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                }
                return;
            case 1:
                ImageHelper.shareImage(activity, name);
                return;
            default:
                activity.setWallpaperFromFile(name);
        }
    }
}
