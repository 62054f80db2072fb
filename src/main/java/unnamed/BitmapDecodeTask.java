package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.jvm.functions.Function2;

/**
 * Background step of the gallery thumbnail loader (PreviewLoaderContinuation case 1): decodes the
 * gallery file of one cell. A missing or unreadable file gives an empty 1x1 bitmap, so the cell
 * simply stays blank.
 */
public final class BitmapDecodeTask implements Function2<Object, Object, Object> {
    public final ImagePreviewHolder holder;
    public final String name;
    public final Object completion;

    public BitmapDecodeTask(ImagePreviewHolder holder, String name, Object completion) {
        this.holder = holder;
        this.name = name;
        this.completion = completion;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        File file = ParcelUtils.getGalleryFile(holder.itemView.getContext(), name);
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
}
