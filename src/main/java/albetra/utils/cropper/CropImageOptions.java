package albetra.utils.cropper;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Options of one crop: the crop window's aspect ratio, the rotation step and where and how the
 * cropped image is written.
 */
public class CropImageOptions {

    /** Shrinks the cropped bitmap to fit inside the requested width and height; smaller ones stay. */
    public static final int REQUEST_SIZE_RESIZE_INSIDE = 2;

    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /** With a fixed ratio the crop window keeps aspectRatioX:aspectRatioY while it is moved or resized. */
    public boolean fixAspectRatio;
    /** Target of the cropped image; null or Uri.EMPTY lets the caller pick a temp file. */
    public Uri outputUri;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public int outputRequestSizeOptions = REQUEST_SIZE_RESIZE_INSIDE;
    /** Crop without writing an image. */
    public boolean skipOutput;
    /** Step of one rotate tap. */
    public int rotationDegrees = 90;
    /** The crop is made for a wallpaper. */
    public boolean forWallpaper;
}
