package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TreeMap;

import albetra.core.activity.MainActivity;
import albetra.core.model.ImagePart;

/**
 * Steps of SavedImagesLoader: 0 (background) renders each old saved avatar into a gallery file,
 * then posts 1 (main thread), which puts them into the gallery slots, drops the old keys and
 * refreshes an open gallery screen.
 */
public final class LoadRunnable implements Runnable {
    public final SavedImagesLoader loader;
    public final int kind;

    public LoadRunnable(SavedImagesLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            for (int i = 0; i < loader.savedImages.size(); i++) {
                MainActivity activity = loader.activityRef.get();
                if (activity == null) {
                    return;
                }
                String name = "";
                try {
                    List<ImagePart> parts = (List<ImagePart>) loader.savedImages.get(i);
                    if (parts != null && !parts.isEmpty()) {
                        // Same size as an avatar saved into a slot (SaveTaskRunnable): a square
                        // of the short screen side.
                        int size = PopupHelper.getShortSide();
                        Bitmap bitmap = ImageHelper.renderAvatar(activity, parts, 1, size, size);
                        File file = ParcelUtils.createGalleryFile(activity);
                        if (bitmap != null && file != null) {
                            // The gallery names have one-second resolution, so the place number
                            // keeps the files of one run apart.
                            file = new File(file.getParentFile(), file.getName() + "_" + i);
                            try (FileOutputStream stream = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            }
                            name = file.getName();
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    // this place stays free
                }
                loader.names.add(name);
            }
            new Handler(Looper.getMainLooper()).post(new LoadRunnable(loader, 1));
            return;
        }
        MainActivity activity = loader.activityRef.get();
        if (loader.callback == null || activity == null) {
            return;
        }
        PurchaseState state = PurchaseState.cache.getInstance();
        TreeMap gallery = (TreeMap) state.gallery;
        for (int i = 0; i < loader.names.size(); i++) {
            gallery.put(i, loader.names.get(i));
        }
        // An old list without places gives the 4 default slots.
        state.initGallery();
        state.saveGallery();
        ((SharedPreferences) ((PrefsStore) state.prefs).value).edit()
                .remove("PREF_SAVED_IMAGES").remove("PREF_SAVED_COUNT").apply();
        activity.savedImagesLoader = null;
        BaseScreenView galleryContainer = activity.findScreenView("SCREEN_GALLERY");
        if (galleryContainer instanceof GalleryFragment) {
            ((GalleryFragment) galleryContainer).setImages(state.getGalleryItems());
        }
    }
}
