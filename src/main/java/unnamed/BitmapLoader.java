package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the part images from the asset folder "parts" and finds and crops the painted area of a
 * part, for ImageHelper.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * Loads "parts/name" scaled to a square of iconSize when orientation is 1, of otherSize
	 * otherwise. An encrypted asset is read through ImageHelper.decryptBitmap. Returns null when
	 * the asset can't be read or decoded.
	 */
	public static Bitmap loadAssetBitmap(Context context, String name, int iconSize, int otherSize, int orientation, boolean encrypted, boolean filter) {
		int size = orientation == 1 ? iconSize : otherSize;
		Bitmap bitmap;
		try (InputStream inputStream = context.getAssets().open("parts/" + name)) {
			bitmap = encrypted ? ImageHelper.decryptBitmap(inputStream, size, size) : BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, size, size, filter);
	}

	/**
	 * Decodes image bytes, sampled down by powers of two while larger than maxWidth by maxHeight.
	 */
	public static Bitmap decodeBitmap(byte[] data, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Returns the smallest rectangle holding every pixel that is not fully transparent (right and
	 * bottom exclusive), or null for an empty image.
	 */
	public static ContentBounds findContentBounds(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int left = width;
		int top = height;
		int right = -1;
		int bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if ((pixels[y * width + x] >>> 24) != 0) {
					if (x < left) left = x;
					if (x > right) right = x;
					if (y < top) top = y;
					if (y > bottom) bottom = y;
				}
			}
		}
		if (right < 0) {
			return null;
		}
		return new ContentBounds(left, top, right + 1, bottom + 1);
	}

	/**
	 * Cuts the bounds out of the bitmap; the source is recycled when asked and not returned itself.
	 */
	public static Bitmap cropToBounds(Bitmap bitmap, ContentBounds bounds, boolean recycleSource) {
		Bitmap cropped = Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width, bounds.height);
		if (recycleSource && cropped != bitmap) {
			bitmap.recycle();
		}
		return cropped;
	}
}
