package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the part and category thumbnails, sized in kilobytes.
 */
public final class ThumbnailCache extends LruCache<String, Bitmap> {
    public ThumbnailCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
