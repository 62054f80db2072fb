package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import albetra.core.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background step of an ImageSaveTask: kind 0 draws the avatar from the task's parts, kind 1 takes its bitmap;
 * the image is written as PNG to a new gallery file and the task goes back to its callback on the main thread.
 */
public final class SaveTaskRunnable implements Runnable {
    public final ImageSaveTask task;
    public final int kind;

    public SaveTaskRunnable(ImageSaveTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = task.activityRef.get();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        Bitmap bitmap = task.bitmap;
        if (kind == 0) {
            int size = Math.min(PopupHelper.getScreenWidth(), PopupHelper.getScreenHeight());
            bitmap = ImageHelper.renderAvatar(context, task.parts, 1, size, size);
        }
        File file = ParcelUtils.createGalleryFile(context);
        if (bitmap != null && file != null) {
            try (FileOutputStream stream = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    task.savedName = file.getName();
                }
            } catch (IOException e) {
                task.savedName = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultCallback callback = task.callback;
            if (callback != null) {
                callback.onResult(task);
            }
        });
    }
}
