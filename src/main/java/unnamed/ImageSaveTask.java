package unnamed;

import android.graphics.Bitmap;

import albetra.core.activity.MainActivity;
import albetra.core.model.ImagePart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Saves an image into a gallery slot in the background: the avatar drawn from parts, or a given bitmap.
 * savedName is the gallery file written, null when saving failed.
 */
public final class ImageSaveTask {
    public final WeakReference<MainActivity> activityRef;
    public final AppExecutors taskHost;
    public volatile ResultCallback callback;
    public int slot;
    public Bitmap bitmap;
    public final ArrayList<ImagePart> parts = new ArrayList<>();
    public String savedName;

    public ImageSaveTask(MainActivity activity, AppExecutors taskHost) {
        this.activityRef = new WeakReference<>(activity);
        this.taskHost = taskHost;
    }
}
