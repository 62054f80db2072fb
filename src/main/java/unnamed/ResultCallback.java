package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Result of MainActivity's background tasks: kind 0 an ImageSaveTask that saved an image into a gallery slot
 * (the slot keeps the file and the save dialog opens), kind 1 the rendered avatar preview (drawn on the creator
 * screen).
 */
public class ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public ResultCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onResult(Object result) {
        if (kind == 1) {
            if (result != null) {
                ((AppCompatImageView) ((MainScreenBinding) activity.screenBinding.mainScreen).avatar)
                        .setImageBitmap((Bitmap) result);
            }
            return;
        }
        ImageSaveTask task = (ImageSaveTask) result;
        activity.imageSaveTask = null;
        if (task.savedName == null) {
            FieldTypeUtil.showToast(activity, R.string.err_saving_image, Toast.LENGTH_LONG);
            return;
        }
        PurchaseState.cache.getInstance().setGalleryItem(task.slot, task.savedName);
        activity.showSaveDialog(task.slot);
    }
}
