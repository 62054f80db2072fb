/*
 * Loads a bitmap from a uri or takes one directly, keeps it as the shown image, and keeps a crop
 * window in that bitmap's pixel space. onDraw and onTouchEvent both recompute a fit-centre scale
 * and offset from the view size, and touch points are mapped back into bitmap pixels before
 * hitTest, moveWindow or resizeWindow change cropRect. Rotating and flipping replace the bitmap
 * with a transformed copy, and every new image, transform or fixed ratio goes through
 * resetCropWindow. getCropRect rounds and clamps the window to whole pixels; decoding, cropping
 * and writing run on the calling thread before the listeners are called.
 */
package albetra.utils.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image with a crop window over it. The window can be moved by dragging it and resized by
 * dragging its corners; with options.fixAspectRatio it keeps the options' aspect ratio. The image
 * can be rotated and flipped; the crop is taken from the image as shown.
 * <p>
 * Coordinates of the crop window, getCropRect(), getCropPoints() and getWholeImageRect() are pixels
 * of the shown (rotated and flipped) image.
 */
public class CropImageView extends View {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Result of a crop: the written uri or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    // The longer side of a loaded image is brought down to at most this many pixels.
    private static final int MAX_IMAGE_SIDE = 2048;
    /**
     * DRAG_NONE ignores the gesture, DRAG_MOVE shifts the whole window, and each corner mode
     * resizes with the opposite corner held still.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_TOP_LEFT = 2;
    private static final int DRAG_TOP_RIGHT = 3;
    private static final int DRAG_BOTTOM_LEFT = 4;
    private static final int DRAG_BOTTOM_RIGHT = 5;

    public final CropImageOptions options;
    public OnSetImageUriCompleteListener imageUriListener;
    public OnCropImageCompleteListener cropCompleteListener;

    private Uri imageUri;
    // The image as shown: rotated and flipped.
    private Bitmap bitmap;
    /**
     * Sum of rotateImage steps kept in 0..359; flips and the EXIF rotation applied while decoding
     * do not count, and each new bitmap resets it to 0.
     */
    private int rotatedDegrees;
    // Crop window in pixels of bitmap.
    private final RectF cropRect = new RectF();
    // Maps bitmap pixels to view pixels (fit center).
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch rect reused by onDraw for cropRect mapped into view pixels, so no rect is allocated
     * per frame.
     */
    private final RectF shownRect = new RectF();
    /**
     * scale, offsetX and offsetY are set by updateImageMatrix before each draw and touch; hitTest
     * and resizeWindow divide dp sizes by scale to get bitmap pixels.
     */
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private int dragMode = DRAG_NONE;
    /**
     * Last touch point in bitmap pixels; a move gesture shifts the window by the difference to it.
     */
    private float lastX;
    private float lastY;
    private final float density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, CropImageOptions options) {
        super(context);
        // A null options object is replaced by defaults, so options is never null.
        this.options = options != null ? options : new CropImageOptions();
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public CropImageOptions getCropImageOptions() {
        return options;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        imageUriListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropCompleteListener = listener;
    }

    /**
     * Loads the image of the uri (camera photos are turned upright by their EXIF orientation), then
     * reports to the set-image-uri listener, with the error if it could not be read.
     */
    public void setImageUriAsync(Uri uri) {
        Exception error = null;
        // clearImage runs first so a failed decode leaves no old image or window behind.
        clearImage();
        // Set after clearImage, which nulls imageUri; when decoding fails the uri is still kept
        // while the bitmap stays null.
        imageUri = uri;
        try {
            setBitmap(decodeUpright(uri));
        } catch (Exception e) {
            error = e;
        }
        if (imageUriListener != null) {
            // error is null on success and holds the decode exception otherwise.
            imageUriListener.onSetImageUriComplete(this, uri, error);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        // clearImage also nulls imageUri, so after this getImageUri() returns null.
        clearImage();
        setBitmap(bitmap);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void clearImage() {
        bitmap = null;
        imageUri = null;
        rotatedDegrees = 0;
        cropRect.setEmpty();
        invalidate();
    }

    /** Sets the crop window (pixels of the shown image); null puts it back to the initial window. */
    public void setInitialCropWindowRect(Rect rect) {
        // Without a bitmap resetCropWindow just empties the window.
        if (rect == null || bitmap == null) {
            resetCropWindow();
        } else {
            cropRect.set(rect);
            // intersect clips the rect to the image and returns false when they do not overlap;
            // for example (3000, 0, 3100, 50) on a 2000 x 1500 image falls back to the initial
            // window.
            if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                resetCropWindow();
            }
        }
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        options.aspectRatioX = aspectRatioX;
        options.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        options.fixAspectRatio = fixAspectRatio;
        if (fixAspectRatio) {
            // Fixing the ratio always replaces the window with the largest centred window of that
            // ratio; turning it off keeps the current window.
            resetCropWindow();
        }
        invalidate();
    }

    public void clearAspectRatio() {
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        // The window is left as it is, only the ratio becomes free and 1:1.
        setFixedAspectRatio(false);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
        // The double modulo keeps negative steps in range: 90 + (-180) = -90, -90 % 360 = -90,
        // plus 360 is 270, and 270 % 360 = 270.
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        transform(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f);
        transform(matrix);
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public Rect getWholeImageRect() {
        if (bitmap == null) {
            return null;
        }
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The crop window in whole pixels; with a fixed ratio its sides keep exactly that ratio. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // left and top are clamped inside the image, and width and height to at least 1 and at
        // most the room to the right and bottom edges, so a zero-size window still yields one
        // pixel.
        int left = Math.max(0, Math.min(Math.round(cropRect.left), width - 1));
        int top = Math.max(0, Math.min(Math.round(cropRect.top), height - 1));
        int w = Math.max(1, Math.min(Math.round(cropRect.width()), width - left));
        int h = Math.max(1, Math.min(Math.round(cropRect.height()), height - top));
        if (options.fixAspectRatio) {
            // For 16:9 and w = 1600, fitHeight = round(1600 * 9 / 16) = 900; when 900 rows do not
            // fit below top, the width is derived from h instead.
            int fitHeight = Math.max(1, Math.round(w * (float) options.aspectRatioY / options.aspectRatioX));
            if (fitHeight <= height - top) {
                h = fitHeight;
            } else {
                w = Math.max(1, Math.round(h * (float) options.aspectRatioX / options.aspectRatioY));
            }
        }
        return new Rect(left, top, left + w, top + h);
    }

    /** Corners of the crop window: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCropPoints() {
        // Taken straight from the float cropRect, so these can differ from the rounded
        // getCropRect.
        return new float[]{cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
    }

    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        // The rect lies inside the bitmap because getCropRect clamps it.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** The crop, shrunk to fit inside reqWidth x reqHeight (CropImageOptions.REQUEST_SIZE_RESIZE_INSIDE). */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight, int requestSizeOptions) {
        Bitmap cropped = getCroppedImage();
        // A non-positive requested size returns the crop at its own size.
        if (cropped == null || reqWidth <= 0 || reqHeight <= 0) {
            return cropped;
        }
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        // The smaller ratio makes both sides fit: 2000 x 1000 into 500 x 500 gives min(0.25, 0.5)
        // = 0.25, so 500 x 250; a factor of 1 or more keeps the crop, which is only ever shrunk.
        float factor = Math.min(reqWidth / (float) w, reqHeight / (float) h);
        if (factor < 1f) {
            return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * factor)), Math.max(1, Math.round(h * factor)), true);
        }
        return cropped;
    }

    /**
     * Crops, writes the image to saveUri and reports the result (saveUri or the error) to the crop
     * complete listener.
     */
    public void startCropTask(int reqWidth, int reqHeight, int requestSizeOptions, Uri saveUri,
                              Bitmap.CompressFormat compressFormat, int compressQuality) {
        Exception error = null;
        try {
            Bitmap cropped = getCroppedImage(reqWidth, reqHeight, requestSizeOptions);
            if (cropped == null) {
                // A missing image reaches the listener as an IOException instead of a crash.
                throw new IOException("No image to crop");
            }
            try (OutputStream stream = getContext().getContentResolver().openOutputStream(saveUri)) {
                // A null stream and a false result of compress are both turned into an error.
                if (stream == null || !cropped.compress(compressFormat, compressQuality, stream)) {
                    throw new IOException("Failed to write " + saveUri);
                }
            }
        } catch (Exception e) {
            error = e;
        }
        if (cropCompleteListener != null) {
            // On success the result carries saveUri and no error; on failure it carries a null uri
            // and the exception.
            cropCompleteListener.onCropImageComplete(this,
                    new CropResult(error == null ? saveUri : null, error));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Recomputed on every draw because the view size or the bitmap may have changed since the
        // last one.
        updateImageMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        float left = offsetX;
        float top = offsetY;
        // right and bottom are the edges of the drawn image in view pixels, which bound the dimmed
        // strips.
        float right = offsetX + bitmap.getWidth() * scale;
        float bottom = offsetY + bitmap.getHeight() * scale;
        shownRect.set(cropRect);
        imageMatrix.mapRect(shownRect);
        // Dims the image around the crop window.
        canvas.drawRect(left, top, right, shownRect.top, dimPaint);
        canvas.drawRect(left, shownRect.bottom, right, bottom, dimPaint);
        // The side strips span only the window's height because the top and bottom strips already
        // cover the full width, so no area is dimmed twice.
        canvas.drawRect(left, shownRect.top, shownRect.left, shownRect.bottom, dimPaint);
        canvas.drawRect(shownRect.right, shownRect.top, right, shownRect.bottom, dimPaint);
        canvas.drawRect(shownRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout or without an image the touch is not consumed, leaving it to the parent.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateImageMatrix();
        // Touch point in pixels of the image.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != DRAG_NONE && getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the window is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false on ACTION_DOWN means the rest of that gesture is not delivered
                // to this view.
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else if (dragMode != DRAG_NONE) {
                    // Resizing uses the absolute touch point, while moving uses the step since the
                    // last event.
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotatedDegrees = 0;
        // Every new bitmap starts with the initial window for the current ratio.
        resetCropWindow();
        invalidate();
    }

    // Rotates or flips the shown image; the crop window starts again from the initial one.
    private void transform(Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        // A 90-degree turn swaps width and height, so the old window would no longer match the
        // image; hence the reset.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropWindow();
        invalidate();
    }

    // The largest window of the aspect ratio (or the whole image when it is free), centred.
    private void resetCropWindow() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float w = width;
        float h = height;
        // The positive checks keep the ratio division away from zero.
        if (options.fixAspectRatio && options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            float ratio = options.aspectRatioX / (float) options.aspectRatioY;
            // For 1:2 on a 1000 x 800 image, ratio 0.5 gives h = 2000, above 800, so h = 800, w =
            // 400 and the window starts at left 300, top 0.
            h = w / ratio;
            if (h > height) {
                h = height;
                w = h * ratio;
            }
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        cropRect.set(left, top, left + w, top + h);
    }

    private void updateImageMatrix() {
        float padding = 16 * density;
        // 16 dp of padding on each side; the floor of 1 keeps scale positive when the view is
        // smaller than the padding.
        float availableWidth = Math.max(1f, getWidth() - 2 * padding);
        float availableHeight = Math.max(1f, getHeight() - 2 * padding);
        // The smaller ratio fits the whole image and can exceed 1, enlarging small images; with
        // density 3 on a 1080 x 1920 view, a 2000 x 1000 bitmap gets min(984 / 2000, 1824 / 1000)
        // = 0.492.
        scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
    }

    private int hitTest(float x, float y) {
        // A 24 dp grab radius expressed in bitmap pixels.
        float radius = 24 * density / scale;
        boolean nearLeft = Math.abs(x - cropRect.left) <= radius;
        boolean nearRight = Math.abs(x - cropRect.right) <= radius;
        boolean nearTop = Math.abs(y - cropRect.top) <= radius;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= radius;
        // Corners are tested in this order before the inside test, so a corner wins over a move,
        // and on a window smaller than twice the radius the first matching corner wins.
        if (nearLeft && nearTop) {
            return DRAG_TOP_LEFT;
        }
        if (nearRight && nearTop) {
            return DRAG_TOP_RIGHT;
        }
        if (nearLeft && nearBottom) {
            return DRAG_BOTTOM_LEFT;
        }
        if (nearRight && nearBottom) {
            return DRAG_BOTTOM_RIGHT;
        }
        return cropRect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
    }

    // Moves the window, keeping it on the image.
    private void moveWindow(float dx, float dy) {
        // dx is clamped so the left edge stays at or above 0 and the right edge at or below the
        // width; a window at left 10 dragged by -50 moves only 10.
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    // Moves the dragged corner to (x, y); the opposite corner stays, the window stays on the image.
    private void resizeWindow(float x, float y) {
        boolean left = dragMode == DRAG_TOP_LEFT || dragMode == DRAG_BOTTOM_LEFT;
        boolean top = dragMode == DRAG_TOP_LEFT || dragMode == DRAG_TOP_RIGHT;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        // Room from the fixed corner to the image edge on the dragged side.
        float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        float minSize = 32 * density / scale;
        float w = Math.min(Math.max(left ? anchorX - x : x - anchorX, minSize), maxWidth);
        // The minimum of 32 dp is applied before the edge limit, so close to an edge the limit
        // wins and the window can be smaller than the minimum.
        float h = Math.min(Math.max(top ? anchorY - y : y - anchorY, minSize), maxHeight);
        if (options.fixAspectRatio && options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            float ratio = options.aspectRatioX / (float) options.aspectRatioY;
            // With a fixed ratio the height follows the width and the vertical drag is ignored;
            // for 2:1 and w = 600, h = 300, and if only 200 rows are free, h = 200 and w = 400.
            h = w / ratio;
            if (h > maxHeight) {
                h = maxHeight;
                w = h * ratio;
            }
        }
        // For a left or top corner the window extends from the fixed corner towards smaller
        // coordinates.
        cropRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    private Bitmap decodeUpright(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 5000-pixel side gives 5000 at 1,
        // 2500 at 2 and 1250 at 4, so 4 is used.
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_IMAGE_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap decoded;
        // The stream is opened again because the bounds pass has consumed the first one.
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(stream, null, decode);
        }
        // decodeStream returns null for data it cannot decode; the IOException lets
        // setImageUriAsync report it.
        if (decoded == null) {
            throw new IOException("Failed to decode " + uri);
        }
        int degrees = 0;
        // A third stream is opened for EXIF; any failure there is swallowed, so images without
        // EXIF still load.
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are applied; mirrored orientation values leave the
            // image as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException | RuntimeException e) {
            // No readable EXIF data: the image is shown as decoded.
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotated copy replaces the decoded bitmap, and rotatedDegrees is not changed,
            // since setBitmap sets it to 0.
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        return decoded;
    }
}
