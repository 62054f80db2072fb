/*
 * Static helpers for the avatar screens. They render an avatar from its parts, order the part
 * lists and fill their gaps, build the blink and click animations, decrypt packed asset bitmaps,
 * and copy images or videos to shared storage, to the wallpaper or to a share intent. renderAvatar
 * draws each named part through drawPart onto one square canvas, and drawPart picks each part's
 * source from the cache, the saved-images folder or the assets through BitmapLoader. The save
 * methods copy files with 1 KB buffers and report a failure with a toast. The static block reads
 * App.instance when the class first loads, so the application must exist before any helper here is
 * called.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import albetra.core.App;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;

public abstract class ImageHelper {
	public static final int DEFAULT_INDEX = 0;
	// The FileProvider authority declared in the manifest.
	public static final String FILE_PROVIDER_AUTHORITY = "albetra.hackers_geeks.avatarsmaker.fileprovider";

	// Reads the current UI language; the results are not stored
	static {
		// Runs when the class is first used, so the application must already be reachable through
		// App.instance.
		Locale locale = App.instance.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
		boolean useEnglishLang = locale.getLanguage().equals("en");
		Locale locale1 = App.instance.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
		boolean useRussianLang = locale1.getLanguage().equals("ru");
	}
	
	// Inserts an empty part wherever the numbers of two neighbouring parts skip a value
	public static final void insertPlaceholders(ArrayList<ImagePart> imagePartList) {
		for (int i = 0; i < imagePartList.size(); i++) {
			ImagePart imagePart = imagePartList.get(i);
			if (i + 1 < imagePartList.size()) {
				ImagePart nextImagePart = imagePartList.get(i + 1);
				if (imagePart.getImageName() != null && nextImagePart.getImageName() != null) {
					// A part's number is its file name up to the first dot, minus one, and a name
					// containing "saved" counts as 0. So every other name must start with digits
					// followed by a dot, or substring or parseInt throws here.
					int imagePartIndex = imagePart.getImageName().contains("saved") ? 0 : Integer.parseInt(imagePart.getImageName().substring(0, imagePart.getImageName().indexOf("."))) - 1;
					int nextImagePartIndex = nextImagePart.getImageName().contains("saved") ? 0 : Integer.parseInt(nextImagePart.getImageName().substring(0, nextImagePart.getImageName().indexOf("."))) - 1;
					// Example: "3.png" followed by "6.png" gives 2 and 5. The gap of 3 is more
					// than 1, so an empty ImagePart(null) goes between them, while "3.png" then
					// "4.png" gives a gap of 1 and nothing is added.
					if (nextImagePartIndex - imagePartIndex > 1) {
						// The next pass of the loop lands on the inserted part, whose null name
						// skips the comparison. So each gap gets a single placeholder, however
						// many numbers it skips.
						imagePartList.add(i + 1, new ImagePart(null));
					}
				}
			}
		}
	}
	
	/**
	 * The animator set is inflated fresh on each call. The runnable goes to an AnimatorEndListener
	 * (kind 1) added before start, so that listener decides what runs when the animation ends.
	 */
	public static final void playClickAnimation(final View view, final Runnable runnable) {
		AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), albetra.hackers_geeks.avatarsmaker.R.animator.click_button);
		animatorSet.addListener(new AnimatorEndListener(view, runnable, 1));
		animatorSet.setTarget(view);
		animatorSet.start();
	}
	
	public static final Bitmap renderAvatar(Context context, List<ImagePart> imagePartList, int delta, int iconSize, int festivalIconSize) {
		if (context != null) {
			try {
				// A delta of 1 picks iconSize and any other value picks festivalIconSize, for both
				// sides of the square canvas. drawPart scales with the same rule, so every part
				// matches the canvas.
				Bitmap bitmap = Bitmap.createBitmap(delta == 1 ? iconSize : festivalIconSize, delta == 1 ? iconSize : festivalIconSize, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				for (ImagePart imagePart : imagePartList) {
					// Parts are drawn in list order, so later parts cover earlier ones. Null
					// names, such as the placeholders from insertPlaceholders, are skipped.
					if (imagePart.getImageName() != null) {
						drawPart(context, imagePart, delta, iconSize, festivalIconSize, canvas);
					}
				}
				return bitmap;
			} catch (OutOfMemoryError e) {
				return (null);
			}
		}
		// A null context also gives null, so callers must check the result.
		return (null);
	}
	
	public static void drawPart(Context context, ImagePart part, int delta, int iconSize, int festivalIconSize, Canvas canvas) {
		Bitmap bitmap;
		
		try {
			// "cropped_image" is read from the cache directory and scaled to the canvas size. If
			// that file is missing, the asset 1.1.png is drawn instead.
			if (Objects.equals(part.getImageName(), "cropped_image")) {
				File image = new File(context.getCacheDir(), "cropped_image");
				if (image.exists()) {
					bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
					if (bitmap != null) {
						bitmap = Bitmap.createScaledBitmap(bitmap, delta == 1 ? iconSize : festivalIconSize, delta == 1 ? iconSize : festivalIconSize, true);
					}
				}
				else {
					bitmap = BitmapLoader.loadAssetBitmap(context, "1.1.png", iconSize, festivalIconSize, delta, false, false);
				}
			}
			else if (part.getImageName().contains("saved")) {
				File cacheDir = new File(context.getFilesDir(), "saved images");
				if (cacheDir.exists()) {
					File file = new File(cacheDir, part.getImageName());
					if (file.exists()) {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						if (bitmap != null) {
							bitmap = Bitmap.createScaledBitmap(bitmap, delta == 1 ? iconSize : festivalIconSize, delta == 1 ? iconSize : festivalIconSize, true);
						}
					}
					else {
						bitmap = BitmapLoader.loadAssetBitmap(context, "1.1.png", iconSize, festivalIconSize, delta, false, false);
					}
				}
				else {
					bitmap = BitmapLoader.loadAssetBitmap(context, "1.1.png", iconSize, festivalIconSize, delta, false, false);
				}
			}
			else {
				// Any other name is an asset file loaded through BitmapLoader at the size chosen
				// by delta.
				bitmap = BitmapLoader.loadAssetBitmap(context, part.getImageName(), iconSize, festivalIconSize, delta, false, false);
			}
			// If decoding gives null, this part draws nothing, and no fallback is tried.
			if (bitmap != null) {
				Paint paint = new Paint();
				// Slot 0 holds the cropped bitmap and slot 1 its bounds. The array stays empty
				// unless a tintable part was cropped, and that decides below whether the bitmap is
				// drawn at an offset or at the origin.
				SparseArray<Object> sparseArray = new SparseArray<>();
				// A color of -1 means no color, so the part is drawn as loaded, with no filter.
				if (part.getColor() != -1) {
					// Only the part whose number matches the first tag id is cropped and tinted; others get a color filter
					boolean isTintable = false;
					if (!part.getImageName().contains("saved")) {
						int tintableId = Tags.ids[0];
						try {
							// A name with no dot throws here and counts as not tintable. Example:
							// if the first tag id is 5, then "5.png" is cropped and tinted, while
							// "7.png" gets the filter instead.
							isTintable = tintableId == Integer.parseInt(part.getImageName().substring(0, part.getImageName().indexOf(".")));
						} catch (StringIndexOutOfBoundsException e) {
							isTintable = false;
						}
					}
					if (isTintable) {
						// The part is cut to its content bounds and tinted by ColorTinter. It is
						// then drawn at the bounds' left and top, so it lands where its content
						// sat in the full image.
						ContentBounds bounds = BitmapLoader.findContentBounds(bitmap);
						if (bounds != null) {
							Bitmap croppedBitmap = BitmapLoader.cropToBounds(bitmap, bounds, true);
							if (croppedBitmap != null) {
								sparseArray.put(0, croppedBitmap);
								sparseArray.put(1, new int[] { bounds.left, bounds.top, bounds.right, bounds.bottom, bounds.width, bounds.height });
							}
						}
						// If no bounds are found or the crop fails, the array stays empty. The
						// part is then drawn untinted at the origin with a plain paint.
						if (sparseArray.size() != 0) {
							bitmap = ColorTinter.tint(part.getColor(), (Bitmap) sparseArray.get(0));
						}
					}
					else {
						// LightingColorFilter multiplies each RGB channel by the matching channel
						// of the part color. The add value of 1 touches only the lowest bit of
						// blue.
						paint.setColorFilter(new LightingColorFilter(part.getColor(), 1));
					}
				}
				if (sparseArray.size() != 0) {
					int[] offset = (int[]) sparseArray.get(1);
					canvas.drawBitmap(bitmap, offset[0], offset[1], paint);
				}
				else {
					canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
				}
			}
		} catch (OutOfMemoryError e) {
			// Passed on, so renderAvatar returns null instead of an incomplete avatar.
			throw e;
		}
	}

	public static final AlphaAnimation createBlinkAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000L);
		animation.setInterpolator(new LinearInterpolator());
		// Repeats forever and reverses each cycle, so the view fades out over one
		// second and back in over the next.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return (animation);
	}

	/**
	 * The whole stream is decrypted into memory first. The full byte array then goes to
	 * BitmapLoader.decodeBitmap with the size limits.
	 */
	public static final Bitmap decryptBitmap(InputStream inputStream, int maxWidth, int maxHeight) {
		try {
			ByteArrayOutputStream decryptedData = new ByteArrayOutputStream();
			Bitmap bitmap;
			try {
				SecretKeySpec keySpec = new SecretKeySpec("PLACEHOLDER_KEY!".getBytes(StandardCharsets.UTF_8), "AES");
				// "AES" with no mode or padding uses the security provider's default
				// transformation.
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
				CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
				byte[] buffer = new byte[8];
				while (true) {
					int readBytes = cipherInputStream.read(buffer);
					if (readBytes == -1) {
						break;
					}
					decryptedData.write(buffer, 0, readBytes);
				}
				cipherInputStream.close();
				byte[] decryptedBytes = decryptedData.toByteArray();
				bitmap = BitmapLoader.decodeBitmap(decryptedBytes, maxWidth, maxHeight);
			} catch (Throwable t) {
				// closeFinally closes the buffer and attaches any close failure to t, so the first
				// error is the one rethrown.
				CloseableKt.closeFinally(decryptedData, t);
				throw t;
			}
			CloseableKt.closeFinally(decryptedData, null);
			return bitmap;
		} catch (IOException | OutOfMemoryError | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
		}
		return (null);
	}
	
	/**
	 * Undoes showWithAnimation: the view is hidden, its animation is stopped and its selected
	 * state is cleared.
	 */
	public static final void hideView(View view) {
		view.setVisibility(View.GONE);
		view.clearAnimation();
		view.setSelected(false);
	}

	/**
	 * Pairs with hideView: the view is shown, the given animation is started and the view is
	 * marked selected.
	 */
	public static final void showWithAnimation(View view, AlphaAnimation alphaAnimation) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(alphaAnimation);
		view.setSelected(true);
	}

	public static final int getBackgroundResId() {
		// Frame numbers 1 to 15 map to the matching gallery item background. Frame 0 and any value
		// outside that range fall back to background 0.
		switch (PurchaseState.cache.getInstance().avatarFrame) {
			case 1:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_1;
			case 2:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_2;
			case 3:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_3;
			case 4:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_4;
			case 5:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_5;
			case 6:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_6;
			case 7:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_7;
			case 8:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_8;
			case 9:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_9;
			case 10:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_10;
			case 11:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_11;
			case 12:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_12;
			case 13:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_13;
			case 14:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_14;
			case 15:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_15;
			case 0:
			default:
			return albetra.hackers_geeks.avatarsmaker.R.drawable.gallery_item_background_0;
		}
	}
	
	public static final boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public static final void openMarketPage(Activity activity) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=albetra.hackers_geeks.avatarsmaker"));
		// The store intent starts only if some activity resolves it. Otherwise the
		// err_install_market toast is shown and nothing else happens.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		}
		else {
			Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_install_market, Toast.LENGTH_LONG).show();
		}
	}

	public static final void saveImageToGallery(View rootView, Activity activity, String galleryImagePath) {
		if (galleryImagePath == null) {
			Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_image, Toast.LENGTH_LONG).show();
			return;
		}
		// ParcelUtils turns the path into a file. A null result or a missing file ends with the
		// error toast before any folder is created.
		File imageToSave = ParcelUtils.getGalleryFile(activity, galleryImagePath);
		if (imageToSave == null || !imageToSave.exists()) {
			Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_image, Toast.LENGTH_LONG).show();
			return;
		}
		// The output name is the local time down to the second, in
		// day-month-year-hour-minute-second order.
		String timestamp = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
		// The image and video save methods write to the same folder at the root of external
		// storage, and create it on first use.
		File outputDirectory = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Avatar Creator Factory");
		if (outputDirectory.exists() || outputDirectory.mkdirs()) {
			File savedImage = new File(outputDirectory, timestamp + ".png");
			try {
				FileInputStream inputStream = new FileInputStream(imageToSave);
				try {
					FileOutputStream outputStream = new FileOutputStream(savedImage);
					try {
						byte[] buffer = new byte[1024];
						while (true) {
							int bytesRead = inputStream.read(buffer);
							if (bytesRead <= 0) {
								break;
							}
							outputStream.write(buffer, 0, bytesRead);
						}
						final String imagePath = savedImage.getAbsolutePath();
						// The media scan makes the copy visible to gallery apps. The snackbar
						// stays for 6000 ms, and its open action is a ClickAction of kind 18
						// holding the saved path.
						MediaScannerConnection.scanFile(activity, new String[] { imagePath }, null, null);
						final String message = activity.getString(albetra.hackers_geeks.avatarsmaker.R.string.image_saved, imagePath);
						Snackbar snackbar = Snackbar.make(rootView, message, 6000);
						snackbar.setAction(activity.getString(albetra.hackers_geeks.avatarsmaker.R.string.open), new ClickAction(18, activity, imagePath));
						snackbar.show();
					} catch (Throwable t) {
						// closeFinally closes the output and attaches any close error to t. An
						// IOException then ends in the error toast below, while other throwables
						// go on to the caller.
						CloseableKt.closeFinally(outputStream, t);
						throw t;
					}
					outputStream.close();
				} catch (Throwable t) {
					CloseableKt.closeFinally(inputStream, t);
					throw t;
				}
				inputStream.close();
			} catch (IOException e) {
				Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_image, Toast.LENGTH_LONG).show();
			}
		}
		else {
			Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_image, Toast.LENGTH_LONG).show();
		}
	}

	public static final void saveVideoToGallery(Context context, String videoFilePath) {
		if (videoFilePath == null) {
			Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_video, Toast.LENGTH_LONG).show();
			return;
		}
		// The copy keeps the source's file name, the text after the last slash. Saving the same
		// video again replaces the earlier copy.
		String videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1);
		File outputDirectory = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Avatar Creator Factory");
		if (outputDirectory.exists() || outputDirectory.mkdirs()) {
			File outputFile = new File(outputDirectory, videoFileName);
			try {
				FileInputStream inputStream = new FileInputStream(videoFilePath);
				try {
					FileOutputStream outputStream = new FileOutputStream(outputFile);
					try {
						byte[] buffer = new byte[1024];
						while (true) {
							int bytesRead = inputStream.read(buffer);
							if (bytesRead <= 0) {
								break;
							}
							outputStream.write(buffer, 0, bytesRead);
						}
						MediaScannerConnection.scanFile(context, new String[] { outputFile.getAbsolutePath() }, null, null);
						Toast.makeText(context.getApplicationContext(), context.getString(albetra.hackers_geeks.avatarsmaker.R.string.video_saved, outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
					} catch (Throwable t) {
						CloseableKt.closeFinally(outputStream, t);
						throw t;
					}
					outputStream.close();
				} catch (Throwable t) {
					CloseableKt.closeFinally(inputStream, t);
					throw t;
				}
				inputStream.close();
			} catch (IOException e) {
				Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_video, Toast.LENGTH_LONG).show();
			}
		}
		else {
			Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_saving_video, Toast.LENGTH_LONG).show();
		}
	}

	public static final void setAsWallpaper(Context context, Bitmap avatarBitmap, int wallpaperType) {
		WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService("wallpaper");
		try {
			// wallpaperType goes to the "which" flags of setBitmap (system, lock or both). The
			// null crop hint uses the whole bitmap, and true allows the wallpaper to be backed up.
			wallpaperManager.setBitmap(avatarBitmap, null, true, wallpaperType);
			Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.wallpaper_set, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_set_wallpaper, Toast.LENGTH_LONG).show();
		}
	}
	
	public static final void shareImage(Context context, String galleryImagePath) {
		File imageToShare = ParcelUtils.getGalleryFile(context, galleryImagePath);
		// A null or missing source file, or a shared folder that cannot be made, returns quietly
		// with no toast.
		if (imageToShare != null && imageToShare.exists()) {
			File sharedDirectory = new File(context.getCacheDir(), "shared");
			if (sharedDirectory.exists() || sharedDirectory.mkdirs()) {
				// Each share overwrites the single shared_avatar.png in the cache's shared folder.
				// FileProvider must expose that folder under FILE_PROVIDER_AUTHORITY, or
				// getUriForFile throws.
				File sharedImageFile = new File(sharedDirectory, "shared_avatar.png");
				try {
					FileInputStream inputStream = new FileInputStream(imageToShare);
					try {
						FileOutputStream outputStream = new FileOutputStream(sharedImageFile);
						try {
							byte[] buffer = new byte[1024];
							while (true) {
								int bytesRead = inputStream.read(buffer);
								if (bytesRead <= 0) {
									break;
								}
								outputStream.write(buffer, 0, bytesRead);
							}
						} catch (Throwable t) {
							CloseableKt.closeFinally(outputStream, t);
							throw t;
						}
						outputStream.close();
					} catch (Throwable t) {
						CloseableKt.closeFinally(inputStream, t);
						throw t;
					}
					// The URI is made only after both streams close, so the receiving app reads a
					// finished file.
					inputStream.close();
					Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, sharedImageFile);
					Intent shareIntent = new Intent();
					shareIntent.setAction("android.intent.action.SEND");
					shareIntent.setType("image/*");
					shareIntent.putExtra("android.intent.extra.STREAM", uri);
					shareIntent.putExtra("android.intent.extra.TEXT", context.getString(albetra.hackers_geeks.avatarsmaker.R.string.share_text, context.getString(albetra.hackers_geeks.avatarsmaker.R.string.app_tag), context.getString(albetra.hackers_geeks.avatarsmaker.R.string.developer_tag), "https://play.google.com/store/apps/details?id=albetra.hackers_geeks.avatarsmaker"));
					// Grants the receiving app read access to the stream URI.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						context.startActivity(shareIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_activity_not_found, Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	public static final void shareVideo(Context context, String videoFilePath, String packageName) {
		// The video is copied to shared_files.mp4 in the same shared folder, which replaces the
		// previous shared video.
		File videoFile = new File(videoFilePath);
		File cacheDir = new File(context.getCacheDir(), "shared");
		if (cacheDir.exists() || cacheDir.mkdirs()) {
			File sharedFile = new File(cacheDir, "shared_files.mp4");
			try {
				FileInputStream inputStream = new FileInputStream(videoFile);
				try {
					FileOutputStream outputStream = new FileOutputStream(sharedFile);
					try {
						byte[] buffer = new byte[1024];
						while (true) {
							int bytesRead = inputStream.read(buffer);
							if (bytesRead <= 0) {
								break;
							}
							outputStream.write(buffer, 0, bytesRead);
						}
					} catch (Throwable t) {
						CloseableKt.closeFinally(outputStream, t);
						throw t;
					}
					outputStream.close();
				} catch (Throwable t) {
					CloseableKt.closeFinally(inputStream, t);
					throw t;
				}
				inputStream.close();
				Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, sharedFile);
				Intent shareIntent = new Intent("android.intent.action.SEND");
				// NEW_TASK lets a context that is not an activity start the share.
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.setType("video/*");
				// setPackage sends the share to one app only. If that app is missing,
				// resolveActivity returns null and nothing happens, with no toast.
				shareIntent.setPackage(packageName);
				shareIntent.putExtra("android.intent.extra.STREAM", uri);
				// Two specific target packages also get the app name as the title extra.
				if (packageName.equals("com.facebook.katana") || packageName.equals("com.google.android.youtube")) {
					shareIntent.putExtra("android.intent.extra.TITLE", context.getString(albetra.hackers_geeks.avatarsmaker.R.string.app_name));
				}
				// One target package gets the share text with an empty string in place of the
				// store link.
				shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(albetra.hackers_geeks.avatarsmaker.R.string.share_text, context.getString(albetra.hackers_geeks.avatarsmaker.R.string.app_tag), context.getString(albetra.hackers_geeks.avatarsmaker.R.string.developer_tag), packageName.equals("com.zhiliaoapp.musically") ? "" : "https://play.google.com/store/apps/details?id=albetra.hackers_geeks.avatarsmaker"));
				try {
					if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(shareIntent);
					}
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_activity_not_found, Toast.LENGTH_SHORT).show();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The list is sorted by the key from SortKeys kind 9. Then the first part whose name contains
	 * "saved" moves to index 0, and the others keep their sorted order; with none, the list stays
	 * as sorted.
	 */
	public static final void moveSavedToFront(ArrayList<ImagePart> imagePartList) {
		SortKeys keySelector = new SortKeys(9);
		Collections.sort(imagePartList, ComparisonsKt.compareBy(keySelector));

		ImagePart selectedPart = null;
		for (ImagePart part : imagePartList) {
			if (part.getImageName() != null && part.getImageName().contains("saved")) {
				selectedPart = part;
				break;
			}
		}

		if (selectedPart != null) {
			// remove takes out the first element that equals the part; in the shared list that
			// match is the same instance moved to the front.
			imagePartList.remove(selectedPart);
			imagePartList.add(0, selectedPart);
		}
	}

	/**
	 * The sets are sorted by SortKeys kind 10. Then each list returned by a set's getItems is
	 * sorted in place by kind 11.
	 */
	public static final void sortItems(List<ImageItem> itemSetsList) {
		SortKeys keySelector = new SortKeys(10);
		Collections.sort(itemSetsList, ComparisonsKt.compareBy(keySelector));

		for (ImageItem itemSet : itemSetsList) {
			List<String> items = itemSet.getItems();
			SortKeys itemKeySelector = new SortKeys(11);
			Collections.sort(items, ComparisonsKt.compareBy(itemKeySelector));
		}
	}
}
