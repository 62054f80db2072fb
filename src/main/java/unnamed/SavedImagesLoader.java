package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import albetra.core.activity.MainActivity;

/**
 * One-time move of the avatars saved by the older app version (PREF_SAVED_IMAGES: one list of
 * parts per gallery place, empty = free place) into the gallery slots. MainActivity.onCreate fills
 * savedImages and runs LoadRunnable(loader, 0) on taskHost's executor; kind 0 renders the avatars
 * into gallery files, kind 1 (main thread) stores them as slots. A loader whose callback was
 * nulled or whose activity reference was cleared reports nothing.
 */
public final class SavedImagesLoader {
    public CropListener callback;
    public final WeakReference<MainActivity> activityRef;
    public final ArrayList savedImages;
    public final AppExecutors taskHost;
    /**
     * File names of the rendered avatars, "" for a free place, in slot order.
     */
    public final ArrayList<String> names;

    public SavedImagesLoader(MainActivity activity, AppExecutors taskHost) {
        this.activityRef = new WeakReference<>(activity);
        this.taskHost = taskHost;
        this.savedImages = new ArrayList();
        this.names = new ArrayList<>();
    }
}
