/*
 * Static helper with no instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Paints a part in one colour, keeping its shape (alpha).
 */
public final class ColorTinter {

	private ColorTinter() {
	}

	public static Bitmap tint(int color, Bitmap bitmap) {
		// A new ARGB_8888 bitmap of the same size is drawn into, leaving the input untouched.
		Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// SRC_IN keeps each pixel's alpha and replaces its colour, so transparent pixels stay
		// transparent.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(tinted).drawBitmap(bitmap, 0.0f, 0.0f, paint);
		return tinted;
	}
}
