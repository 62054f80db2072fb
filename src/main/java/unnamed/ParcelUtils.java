/*
 * Static helpers for several unrelated jobs: decoding length-prefixed fields from a Parcel,
 * locating photo and gallery files, adding and removing a tagged crop view, choosing a Custom Tabs
 * browser, hashing a device id, detecting the native ABI from a library's ELF header, computing
 * audio frame sizes and durations, finding a ZIP end-of-central-directory record, and claiming a
 * reusable cancellable callback. For parcels, readObjectHeader returns the body's end offset; each
 * field reader then takes a header int the caller has already read and gets the field's size from
 * it through readFieldSize; checkOverread finally compares the position with that end. The crop
 * helpers find their view through one shared tag string. Two static fields cache the device id and
 * the browser package between calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.LegacySavedStateHandleController$tryToAddRecreator$1;
import androidx.lifecycle.Lifecycle;

import albetra.core.App;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.utils.cropper.CropImageOptions;
import albetra.utils.cropper.CropImageView;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import sun.misc.Unsafe;

/**
 * Abstract base that implements both animation listener interfaces with empty start and cancel
 * callbacks; every other member is static and needs no instance.
 */
public abstract class ParcelUtils implements ViewPropertyAnimatorListener, ViewAnimationCallback {
    public static final int VERSION_CODE = 0;
    public static final CryptoHelper LOCK = new CryptoHelper();
    public static final MarkerSymbol NULL_MARKER = new MarkerSymbol("NULL", 5);

    /**
     * Reads exactly the first two pairs whatever the varargs length, so callers must pass at least
     * two. If the BUNDLE_LONGS_ENABLED flag read through zzba.zzc() is false, an empty Bundle
     * comes back.
     */
    public static Bundle buildBundle(Pair<String, Long>... pairs) {
        Bundle bundle = new Bundle();
        if ((Boolean) zzba.zzc().get(ConfigFlags.BUNDLE_LONGS_ENABLED)) {
            int index = 0;
            while (index < 2) {
                Pair<String, Long> pair = pairs[index];
                // A pair is stored only with a non-empty key and a strictly positive value: ("a",
                // 0L) is dropped, while ("a", 5L) is stored.
                if (!TextUtils.isEmpty(pair.first) && pair.second > 0) {
                    bundle.putLong(pair.first, pair.second.longValue());
                }
                index++;
            }
        }
        return bundle;
    }

    /**
     * Compares the read position with the expected end offset i, such as the value
     * readObjectHeader returns. Throws ParcelException when they differ, whether the fields
     * stopped short of the end or read past it.
     */
    public static void checkOverread(Parcel parcel, int i) {
        if (parcel.dataPosition() != i) {
            int length = String.valueOf(i).length();
            StringBuilder sb = new StringBuilder(length + 26);
            sb.append("Overread allowed size end=");
            sb.append(i);
            String s = sb.toString();
            throw new ParcelException(s, parcel);
        }
    }

    /**
     * Decodes the size from header i, possibly consuming an extra size int, and throws unless it
     * equals expectedSize. The fixed-width readers call this first, so a mismatched field fails
     * before its payload is read.
     */
    public static void checkParcelSize(Parcel parcel, int i, int expectedSize) {
        int readFieldSize = readFieldSize(parcel, i);
        if (readFieldSize != expectedSize) {
            StringBuilder sb = new StringBuilder(54);
            sb.append("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(readFieldSize);
            sb.append(" (0x");
            sb.append(Integer.toHexString(readFieldSize));
            sb.append(")");
            throw new ParcelException(sb.toString(), parcel);
        }
    }

    /**
     * Guards buffers that are decoded with getInt and getShort as little-endian values; on a
     * mismatch it throws through Diagnostics instead of returning.
     */
    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            Diagnostics.throwIllegalArgument("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * Decided only by ordinal: constants at positions 1 through 5 give true, and position 0 or
     * anything past 5 gives false, so reordering or inserting AbiType constants changes the
     * answer.
     */
    public static boolean isErrorAbi(AbiType abiType) {
        switch (abiType.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }

    @Override
    public void onAnimationStart(View view) {
    }

    /**
     * The declared size must be exactly 4 bytes; any nonzero int reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int i) {
        checkParcelSize(parcel, i, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int i) {
        checkParcelSize(parcel, i, 4);
        return parcel.readInt();
    }

    /**
     * Unlike the int and boolean readers, this one needs a declared size of exactly 8 bytes.
     */
    public static long readLong(Parcel parcel, int i) {
        checkParcelSize(parcel, i, 8);
        return parcel.readLong();
    }

    // The size sits in the upper 16 bits of the header unless they are all set; then it follows as an int.
    public static int readFieldSize(Parcel parcel, int i) {
        // Example: header 0x00080003 has upper bits 0x0008, so the size is 8 and nothing more is
        // read; header 0xFFFF0003 has all upper bits set, so the next int in the parcel is the
        // size.
        if ((i & -65536) != -65536) {
            // The char cast keeps the result unsigned, so an inline size lies between 0 and 65534.
            return (char) (i >> 16);
        }
        return parcel.readInt();
    }

    /**
     * readFieldSize may first consume an extended size int, so the position it leaves is the start
     * of the payload, and adding the size lands on the next field's header.
     */
    public static void skipField(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + readFieldSize);
    }

    public static int readObjectHeader(Parcel parcel) {
        // The header and then the size, which may be one more int, are read before dataPosition is
        // taken, so dataPosition marks the first byte of the object body.
        int readInt = parcel.readInt();
        int readFieldSize = readFieldSize(parcel, readInt);
        int dataPosition = parcel.dataPosition();
        // Low 16 bits of an object header carry the magic id 0x4F45
        if ((65535 & readInt) != ((char) 20293)) {
            StringBuilder sb = new StringBuilder("Expected object header. Got 0x");
            sb.append(Integer.toHexString(readInt));
            throw new ParcelException(sb.toString(), parcel);
        }
        int end = readFieldSize + dataPosition;
        // end below dataPosition catches int overflow: from position 100 a size of 0x7FFFFFF0
        // wraps to a negative end. An end past dataSize is rejected too; a valid end is returned
        // for a later checkOverread.
        if (end < dataPosition || end > parcel.dataSize()) {
            int length = String.valueOf(dataPosition).length();
            int length2 = String.valueOf(end).length();
            StringBuilder sb2 = new StringBuilder(length + 32 + length2);
            sb2.append("Size read is invalid start=");
            sb2.append(dataPosition);
            sb2.append(" end=");
            sb2.append(end);
            throw new ParcelException(sb2.toString(), parcel);
        }
        return end;
    }

    /**
     * Every nullable reader below follows this pattern: a zero size means null and consumes
     * nothing more; otherwise the platform reader decodes the payload.
     */
    public static String readString(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        // Jumping to start plus the declared size, instead of trusting where readString stopped,
        // skips any padding and keeps the next header read at the right offset.
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readString;
    }

    /**
     * Same zero-size-means-null rule and jump to the declared end as readString, applied to a
     * strong binder reference.
     */
    public static IBinder readBinder(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readStrongBinder;
    }

    public static Bundle readBundle(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readBundle;
    }

    public static byte[] readByteArray(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createByteArray;
    }

    /**
     * The creator decodes the payload from the current position; however many bytes it consumes,
     * the position is then reset to the declared end.
     */
    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator<? extends Parcelable> creator) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Parcelable createFromParcel = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createFromParcel;
    }

    public static String[] readStringArray(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createStringArray;
    }

    public static ArrayList<String> readStringArrayList(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createStringArrayList;
    }

    /**
     * createTypedArray decodes each element with the given creator; the declared size still
     * decides where reading resumes.
     */
    public static Object[] readTypedArray(Parcel parcel, int i, Parcelable.Creator<?> creator) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createTypedArray;
    }

    /**
     * Each call returns the same fixed path inside the cache directory. The result is null only
     * when that directory is missing and mkdirs fails. The file itself is not created here.
     */
    public static File createCapturedPhotoFile(Context context) {
        File file = new File(context.getCacheDir(), "photos");
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return new File(file, "captured_photo");
    }

    /**
     * The file name is the current time as day, month, year, hour, minute and second joined by
     * underscores, so two calls within the same second give the same path. Only the directory is
     * created, not the file.
     */
    public static File createGalleryFile(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "gallery");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return new File(file, new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    /**
     * Returns null when the gallery directory is missing. Otherwise it only builds the path, so
     * the named file may not exist.
     */
    public static File getGalleryFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "gallery");
        if (!file.exists()) {
            return null;
        }
        return new File(file, name);
    }

    /**
     * Overwrites the file with each string followed by a newline character (10), encoded as UTF-8.
     */
    public static final void writeLines(File file, List<String> list) throws IOException {
        Charset charset = kotlin.text.Charsets.UTF_8;
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charset);
        try {
            for (String str : list) {
                outputStreamWriter.write(str);
                outputStreamWriter.write(10);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(outputStreamWriter, th);
            }
        }
        outputStreamWriter.close();
    }

    /**
     * Works only while a crop view made by createCropView is present, found by its tag; otherwise
     * it does nothing. Both flip buttons must exist in the inflated menu before a popup is shown.
     */
    public static void showCropMenu(FrameLayout frameLayout, View anchor) {
        final CropImageView cropImageView = (CropImageView) frameLayout.findViewWithTag("TAG_CROP_VIEW");
        if (cropImageView != null) {
            View menuView = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.popup_menu_crop, null, false);
            // id holds the button being looked up, so the missing-view report names whichever
            // lookup failed.
            int id = R.id.btn_popup_flip_horizontally;
            LinearLayout flipHorizontally = (LinearLayout) ViewFinder.findChildViewById(menuView, R.id.btn_popup_flip_horizontally);
            if (flipHorizontally != null) {
                id = R.id.btn_popup_flip_vertically;
                LinearLayout flipVertically = (LinearLayout) ViewFinder.findChildViewById(menuView, R.id.btn_popup_flip_vertically);
                if (flipVertically != null) {
                    // The inflated root is cast to ScrollView for the popup helper, so the
                    // layout's root must be a ScrollView or the cast throws ClassCastException.
                    final PopupWindow popupWindow = PopupHelper.showPopup(anchor, (ScrollView) menuView);
                    // Each button's listener gets the popup, the crop view and its own index, 0 or
                    // 1, which tells the two buttons apart.
                    flipHorizontally.setOnClickListener(new CropMenuClickListener(popupWindow, cropImageView, 0));
                    flipVertically.setOnClickListener(new CropMenuClickListener(popupWindow, cropImageView, 1));
                    return;
                }
            }
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(menuView.getResources().getResourceName(id)));
        }
    }

    /**
     * The view fills the frame and receives both listeners; its tag is what showCropMenu and
     * removeCropView search for. Calling this twice adds a second tagged view, and those lookups
     * then find only one of them.
     */
    public static CropImageView createCropView(FrameLayout frameLayout, CropImageOptions cropImageOptions, ImageCallback imageSetCallback, ImageCallback cropCompleteCallback) {
        CropImageView cropImageView = new CropImageView(frameLayout.getContext(), cropImageOptions);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cropImageView.setLayoutParams(layoutParams);
        cropImageView.setOnSetImageUriCompleteListener(imageSetCallback);
        cropImageView.setOnCropImageCompleteListener(cropCompleteCallback);
        cropImageView.setTag("TAG_CROP_VIEW");
        frameLayout.addView(cropImageView);
        return cropImageView;
    }

    /**
     * The image and the initial crop rectangle are cleared before the view is detached.
     */
    public static void removeCropView(FrameLayout frameLayout) {
        CropImageView cropImageView = (CropImageView) frameLayout.findViewWithTag("TAG_CROP_VIEW");
        if (cropImageView != null) {
            cropImageView.clearImage();
            cropImageView.setInitialCropWindowRect(null);
            frameLayout.removeView(cropImageView);
        }
    }

    /**
     * A non-null result is cached in customTabsPackage; a null result is not, so the package
     * queries run again on the next call.
     */
    public static String getCustomTabsPackage(Context context) {
        String cached = customTabsPackage;
        if (cached != null) {
            return cached;
        }
        PackageManager packageManager = context.getPackageManager();
        // A plain web VIEW intent gives the default browser through resolveActivity and every
        // browser through queryIntentActivities.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        String defaultPackage = resolveActivity != null ? resolveActivity.activityInfo.packageName : null;
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList<String> arrayList = new ArrayList<>();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            // Only browsers that also answer the Custom Tabs service action become candidates.
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                arrayList.add(resolveInfo.activityInfo.packageName);
            }
        }
        if (arrayList.isEmpty()) {
            customTabsPackage = null;
        } else if (arrayList.size() == 1) {
            customTabsPackage = arrayList.get(0);
        } else {
            // With several candidates, the default browser wins when it is one of them and no
            // handler declares both data authorities and data paths. Flag 64 is
            // PackageManager.GET_RESOLVED_FILTER, which fills ResolveInfo.filter for that check.
            if (!TextUtils.isEmpty(defaultPackage)) {
                boolean hasSpecializedHandler = false;
                try {
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 64);
                    if (handlers != null) {
                        if (handlers.size() != 0) {
                            Iterator<ResolveInfo> it = handlers.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                ResolveInfo next = it.next();
                                IntentFilter intentFilter = next.filter;
                                if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && next.activityInfo != null) {
                                    hasSpecializedHandler = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (RuntimeException unused) {
                    // A failing query is only logged, and the search continues as if no
                    // specialized handler were found.
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandler && arrayList.contains(defaultPackage)) {
                    customTabsPackage = defaultPackage;
                    return customTabsPackage;
                }
            }
            // Otherwise Chrome stable, beta and dev are tried in that order. If none is a
            // candidate, the field keeps its earlier value, which is null here because a non-null
            // cache would have returned early.
            if (arrayList.contains("com.android.chrome")) {
                customTabsPackage = "com.android.chrome";
            } else if (arrayList.contains("com.chrome.beta")) {
                customTabsPackage = "com.chrome.beta";
            } else if (arrayList.contains("com.chrome.dev")) {
                customTabsPackage = "com.chrome.dev";
            }
        }
        return customTabsPackage;
    }

    // Waits for the result without giving up on interrupts, restoring the interrupt flag afterwards.
    public static Object getFutureResult(Future<?> future) {
        boolean interrupted = false;
        while (true) {
            Object result;
            try {
                // ExecutionException and cancellation exceptions are rethrown unchanged through
                // sneakyThrow, so callers receive them without a checked throws clause. The
                // interrupt flag is restored on both the success and the failure paths.
                result = future.get();
            } catch (InterruptedException unused) {
                interrupted = true;
                continue;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw sneakyThrow(th);
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    public static void logException(ContextHolder contextHolder, Throwable th, String str) {
        // The sample rate is read from CrashFlags as a Double and narrowed to float for the
        // reporter.
        CrashReporter.getInstance((Context) WrapperUtils.unwrap(contextHolder)).report(th, str, ((Double) CrashFlags.REPORT_SAMPLE_RATE.get()).floatValue());
    }

    /**
     * synchronized, so concurrent first calls compute the id once. The result is cached even when
     * it is the empty string.
     */
    public static synchronized String getDeviceId(Context context) {
        String cached = androidId;
        if (cached != null) {
            return cached;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String deviceId = contentResolver == null ? null : Settings.Secure.getString(contentResolver, "android_id");
        // A missing id or an emulator becomes the literal "emulator" before hashing, so every such
        // device gets the same hash.
        if (deviceId == null || EmulatorCheck.isEmulator()) {
            deviceId = "emulator";
        }
        int attempt = 0;
        while (true) {
            // After three NoSuchAlgorithmException failures the id becomes the empty string, which
            // is cached like any other result.
            if (attempt >= 3) {
                deviceId = "";
                break;
            }
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset.
                instance.update(deviceId.getBytes());
                // %032X prints the unsigned digest as uppercase hex padded to 32 digits, so a
                // digest that starts with a zero byte still gives 32 characters.
                deviceId = String.format("%032X", new Object[]{new BigInteger(1, instance.digest())});
                break;
            } catch (NoSuchAlgorithmException unused) {
                attempt++;
            } catch (ArithmeticException unused2) {
                deviceId = "";
                break;
            }
        }
        androidId = deviceId;
        return deviceId;
    }

    /**
     * Ordinals 0, 1 and 2 map to the three CurveSpecs constants; any later constant throws
     * NoSuchAlgorithmException naming itself.
     */
    public static ECParameterSpec getCurveParameterSpec(CurveType curveType) throws NoSuchAlgorithmException {
        int ordinal = curveType.ordinal();
        if (ordinal == 0) {
            return CurveSpecs.FIRST_CURVE;
        }
        if (ordinal == 1) {
            return CurveSpecs.SECOND_CURVE;
        }
        if (ordinal == 2) {
            return CurveSpecs.THIRD_CURVE;
        }
        String curveName = curveType.toString();
        StringBuilder sb = new StringBuilder(curveName.length() + 26);
        sb.append("curve not implemented:");
        sb.append(curveName);
        throw new NoSuchAlgorithmException(sb.toString());
    }

    public static final boolean isAdFree() {
        return PurchaseState.cache.getInstance().premiumActive;
    }

    /**
     * Offline means there is no active network, or that network has no capabilities; a connected
     * network without internet access still counts as online. Requires App.instance to be set.
     */
    public static final boolean isOffline() {
        Object systemService = App.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager manager = (ConnectivityManager) systemService;
        Network activeNetwork = manager.getActiveNetwork();
        return activeNetwork == null || manager.getNetworkCapabilities(activeNetwork) == null;
    }

    public static final int[] MPEG_VERSIONS = {1, 2, 3, 6};
    /**
     * Indexed by the first argument of getFrameSize.
     */
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] LOW_SAMPLE_RATES = {24000, 22050, 16000};
    public static final int[] CHANNELS = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * BITRATES and FRAME_SIZES both hold 19 entries and share the index i2 >> 1 in getFrameSize.
     */
    public static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] FRAME_SIZES = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    public static final IndexedCallback DEFAULT_CALLBACK = new IndexedCallback(13);
    public static final IndexedHandler DEFAULT_HANDLER = new IndexedHandler(13);
    public static final IndexedAction FIRST_ACTION = new IndexedAction(4);
    public static final IndexedAction SECOND_ACTION = new IndexedAction(20);
    /**
     * Cache for getDeviceId, written only while that method holds the class lock.
     */
    public static String androidId;
    /**
     * Cache for getCustomTabsPackage; it is written without synchronization.
     */
    public static String customTabsPackage;

    /**
     * i selects a SAMPLE_RATES entry and i2 >> 1 selects a table row; out-of-range values give -1.
     * Examples: i=1, i2=3 gives row 1, (87+1)*2 = 176; i=0, i2=8 gives bitrate 64*4 = 256; i=2,
     * i2=8 gives 64*6 = 384.
     */
    public static int getFrameSize(int i, int i2) {
        if (i < 0 || i >= 3) {
            return -1;
        }
        // The low bit of i2 matters only at 44100, where it adds one before doubling; at the other
        // rates both codes of a pair give the same result.
        int i3 = i2 >> 1;
        if (i2 < 0 || i3 >= 19) {
            return -1;
        }
        int i4 = SAMPLE_RATES[i];
        if (i4 == 44100) {
            int i5 = FRAME_SIZES[i3] + (i2 & 1);
            return i5 + i5;
        }
        int i6 = BITRATES[i3];
        return i4 == 32000 ? i6 * 6 : i6 * 4;
    }

    /**
     * The frame count comes from the two low bits of b: 0 gives one frame, 1 or 2 give two, and 3
     * takes the count from the low six bits of b2. The top five bits of b choose the per-frame
     * duration.
     */
    public static long getFrameDuration(byte b, byte b2) {
        int toc = b & 255;
        int frameCount = 1;
        int code = b & 3;
        if (code == 1 || code == 2) {
            frameCount = 2;
        } else if (code != 0) {
            frameCount = b2 & 63;
        }
        // Example: b = 0x78 gives config 15 and code 0, so one frame of 10000 << 1 = 20000.
        int config = toc >> 3;
        int i5 = config & 3;
        // config 0 to 11: the low two bits give 10000, 20000 or 40000 per frame, or 60000 when
        // they are 3. config 12 to 15: 10000 or 20000 by the lowest bit. config 16 and up: 2500
        // shifted by the low two bits.
        if (config < 16) {
            if (config >= 12) {
                return ((long) (frameCount * 10000)) << (config & 1);
            }
            if (i5 == 3) {
                return (long) (frameCount * 60000);
            }
            return ((long) (frameCount * 10000)) << (long) i5;
        }
        return ((long) (frameCount * 2500)) << (long) i5;
    }

    /**
     * Builds a semicolon-separated key:value diagnostic string and logs it as event 4007; does
     * nothing without a logger. The ELF bytes and the debug text are added only when non-null.
     */
    public static final void logAbiDebugInfo(byte[] bArr, String str, DebugLogger debugLogger) {
        if (debugLogger != null) {
            StringBuilder sb = new StringBuilder("os.arch:");
            sb.append(System.getProperty("os.arch"));
            sb.append(";");
            try {
                // Read by reflection, so a missing or inaccessible field just leaves out that
                // entry.
                Object obj = Build.class.getField("SUPPORTED_ABIS").get(null);
                if (obj != null) {
                    sb.append("supported_abis:");
                    sb.append(Arrays.toString((String[]) obj));
                    sb.append(";");
                }
            } catch (IllegalAccessException | NoSuchFieldException unused) {
            }
            sb.append("CPU_ABI:");
            sb.append(Build.CPU_ABI);
            sb.append(";");
            sb.append("CPU_ABI2:");
            sb.append(Build.CPU_ABI2);
            sb.append(";");
            if (bArr != null) {
                sb.append("ELF:");
                sb.append(Arrays.toString(bArr));
                sb.append(";");
            }
            if (str != null) {
                sb.append("dbg:");
                sb.append(str);
                sb.append(";");
            }
            debugLogger.logEvent(4007, sb.toString());
        }
    }

    /**
     * First inspects the ELF header of a .so in the app's lib directory. Only when no library can
     * be found does it fall back to the device architecture strings. The final choice is logged as
     * event 5018.
     */
    public static final AbiType detectAbi(Context context, DebugLogger debugLogger) {
        AbiType abiType;
        File file = new File(new File(context.getApplicationInfo().dataDir), "lib");
        AbiType abiX86 = AbiType.X86;
        AbiType abiArm7 = AbiType.ARM7;
        AbiType abiX86_64 = AbiType.X86_64;
        AbiType abiArm64 = AbiType.ARM64;
        AbiType abiRiscv64 = AbiType.RISCV64;
        AbiType abiUnknown = AbiType.UNKNOWN;
        AbiType abiUnsupported = AbiType.UNSUPPORTED;
        if (file.exists()) {
            // Flag 2 is Pattern.CASE_INSENSITIVE, so .SO also matches. Only the first listed file
            // is examined, and File.listFiles returns files in no guaranteed order.
            File[] listFiles = file.listFiles(new LibFileFilter(Pattern.compile(".*\\.so$", 2)));
            if (listFiles == null || listFiles.length == 0) {
                if (debugLogger != null) {
                    debugLogger.logEvent(5017, "No .so");
                }
                abiType = abiUnknown;
            } else {
                try (FileInputStream fileInputStream = new FileInputStream(listFiles[0])) {
                    byte[] header = new byte[20];
                    // A short read, including one from a file under 20 bytes, is treated as
                    // unsupported.
                    if (fileInputStream.read(header) != 20) {
                        abiType = abiUnsupported;
                    } else {
                        byte[] machine = new byte[2];
                        // ELF class 2 means a 64-bit big-endian check is not supported here
                        if (header[5] == 2) {
                            logAbiDebugInfo(header, null, debugLogger);
                            abiType = abiUnsupported;
                        } else {
                            // e_machine field, little endian
                            machine[0] = header[19];
                            machine[1] = header[18];
                            // ByteBuffer reads big-endian by default, so the swapped bytes give
                            // the little-endian field value: bytes 0xB7 and 0x00 at offsets 18 and
                            // 19 give 183.
                            short s = ByteBuffer.wrap(machine).getShort();
                            if (s == 3) {
                                abiType = abiX86;
                            } else if (s == 40) {
                                abiType = abiArm7;
                            } else if (s == 62) {
                                abiType = abiX86_64;
                            } else if (s == 183) {
                                abiType = abiArm64;
                            } else if (s == 243) {
                                abiType = abiRiscv64;
                            } else {
                                logAbiDebugInfo(header, null, debugLogger);
                                abiType = abiUnsupported;
                            }
                        }
                    }
                } catch (IOException e) {
                    logAbiDebugInfo(null, e.toString(), debugLogger);
                    abiType = abiUnsupported;
                }
            }
        } else {
            if (debugLogger != null) {
                debugLogger.logEvent(5017, "No lib/");
            }
            abiType = abiUnknown;
        }
        // The fallback runs only when no library was found; an unsupported result from a real
        // header is kept.
        if (abiType == abiUnknown) {
            // Starts at X86, so "i686" and "x86" keep it without a branch of their own.
            AbiType fallbackAbi = abiX86;
            HashSet<String> hashSet = new HashSet<>(Arrays.asList("i686", "armv71"));
            String property = System.getProperty("os.arch");
            // os.arch is used as it stands only when it is exactly "i686" or "armv71". Otherwise
            // the first SUPPORTED_ABIS entry is used, then CPU_ABI, then CPU_ABI2.
            if (TextUtils.isEmpty(property) || !hashSet.contains(property)) {
                boolean found = false;
                try {
                    Object obj = Build.class.getField("SUPPORTED_ABIS").get(null);
                    if (obj != null) {
                        String[] supportedAbis = (String[]) obj;
                        if (supportedAbis.length > 0) {
                            property = supportedAbis[0];
                            found = true;
                        }
                    }
                } catch (IllegalAccessException | NoSuchFieldException e3) {
                    if (debugLogger != null) {
                        debugLogger.logError(2024, 0L, e3);
                    }
                }
                if (!found) {
                    property = Build.CPU_ABI;
                    if (property == null) {
                        property = Build.CPU_ABI2;
                    }
                }
            }
            if (TextUtils.isEmpty(property)) {
                logAbiDebugInfo(null, "Empty dev arch", debugLogger);
                fallbackAbi = abiUnsupported;
            } else if (!property.equalsIgnoreCase("i686") && !property.equalsIgnoreCase("x86")) {
                if (property.equalsIgnoreCase("x86_64")) {
                    fallbackAbi = abiX86_64;
                } else if (property.equalsIgnoreCase("arm64-v8a")) {
                    fallbackAbi = abiArm64;
                } else if (property.equalsIgnoreCase("armeabi-v7a") || property.equalsIgnoreCase("armv71")) {
                    fallbackAbi = abiArm7;
                } else if (property.equalsIgnoreCase("riscv64")) {
                    fallbackAbi = abiRiscv64;
                } else {
                    logAbiDebugInfo(null, property, debugLogger);
                    fallbackAbi = abiUnsupported;
                }
            }
            abiType = fallbackAbi;
        }
        if (debugLogger != null) {
            debugLogger.logEvent(5018, abiType.name());
        }
        return abiType;
    }

    /**
     * The tag is read while holding the lock on tags. When a controller exists and its h flag is
     * false, b is called with the lifecycle and registry, and then recreation is registered either
     * at once or later.
     */
    public static final void attachSavedStateHandle(TaggedViewModel viewModel, StateRegistry registry, LifecycleBase lifecycle) {
        Object tagged;
        synchronized (viewModel.tags) {
            tagged = viewModel.tags.get("androidx.lifecycle.savedstate.vm.tag");
        }
        SavedStateHandleController savedStateHandleController = (SavedStateHandleController) tagged;
        if (savedStateHandleController != null && !savedStateHandleController.h) {
            savedStateHandleController.b(lifecycle, registry);
            Lifecycle.State state = ((androidx.lifecycle.a) lifecycle).c;
            // Deferred through an observer when the state is below STARTED but not INITIALIZED,
            // that is CREATED or DESTROYED. INITIALIZED, STARTED and RESUMED register immediately.
            if (state != Lifecycle.State.INITIALIZED && state.compareTo(Lifecycle.State.STARTED) < 0) {
                lifecycle.addObserver(new LegacySavedStateHandleController$tryToAddRecreator$1(lifecycle, registry));
                return;
            }
            registry.registerRecreation();
        }
    }

    // Claims a reusable cancellable callback from a dispatched callback, or creates a new one.
    public static final CancellableCallback claimCancellableCallback(ResumableCallback callback) {
        // Any other callback type gets a fresh instance built with mode 1.
        if (!(callback instanceof DispatchedCallback)) {
            return new CancellableCallback(1, callback);
        }
        DispatchedCallback dispatched = (DispatchedCallback) callback;
        MarkerSymbol claimed = SharedUtils.CLAIMED_MARKER;
        long offset = DispatchedCallback.REUSABLE_OFFSET;
        Unsafe unsafe;
        CancellableCallback reusable;
        CancellableCallback claimedCallback;
        outer:
        while (true) {
            unsafe = UnsafeAccess.UNSAFE;
            // The slot is read with volatile semantics on every pass, so changes made by other
            // threads are seen.
            Object current = unsafe.getObjectVolatile(dispatched, offset);
            reusable = null;
            // An empty slot is marked as claimed and nothing is reused, so the method ends by
            // building a new instance with mode 2.
            if (current == null) {
                unsafe.putObjectVolatile(dispatched, offset, claimed);
                claimedCallback = null;
                break;
            }
            if (current instanceof CancellableCallback) {
                // The compare-and-swap is retried while the slot still holds the same callback. If
                // another thread changes the slot, the outer loop reads it again.
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    if (unsafe.compareAndSwapObject(dispatched, DispatchedCallback.REUSABLE_OFFSET, current, claimed)) {
                        claimedCallback = (CancellableCallback) current;
                        break outer;
                    }
                } while (unsafe.getObjectVolatile(dispatched, offset) == current);
                continue;
            }
            // When the slot holds the claimed marker or a Throwable, no branch exits, so the loop
            // keeps reading until another thread changes the slot. Any other value is reported as
            // an inconsistent state.
            if (current != claimed && !(current instanceof Throwable)) {
                Diagnostics.throwIllegalState("Inconsistent state ", current);
                return null;
            }
        }
        if (claimedCallback != null) {
            long stateOffset = CancellableCallback.STATE_OFFSET;
            Object state = unsafe.getObjectVolatile(claimedCallback, stateOffset);
            // A claimed callback whose completed state carries a cancel handler is detached and
            // not reused. Otherwise its decision int and state are reset to active, and it is
            // returned for reuse.
            if (state instanceof CompletedState && ((CompletedState) state).cancelHandler != null) {
                claimedCallback.detachChild();
            } else {
                unsafe.putIntVolatile(claimedCallback, CancellableCallback.DECISION_OFFSET, 536870911);
                unsafe.putObjectVolatile(claimedCallback, stateOffset, ActiveState.INSTANCE);
                reusable = claimedCallback;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new CancellableCallback(2, callback);
    }

    // Strips leading zero bytes and prepends one if the top bit is set, keeping the value positive.
    public static byte[] toPositiveTwosComplement(byte[] bArr) {
        // Examples: {0x00, 0x00, 0x80} skips two bytes, and the set top bit adds a pad byte,
        // giving {0x00, 0x80}; {0x00, 0x7F} gives {0x7F}.
        int pad = 0;
        int start = 0;
        while (start < bArr.length && bArr[start] == 0) {
            start++;
        }
        // All-zero input keeps its last byte, so {0, 0} gives {0}. Callers must pass at least one
        // byte, because an empty array would make the index -1.
        if (start == bArr.length) {
            start--;
        }
        if ((bArr[start] & 128) == 128) {
            pad = 1;
        }
        int length = bArr.length - start;
        byte[] result = new byte[length + pad];
        System.arraycopy(bArr, start, result, pad, length);
        return result;
    }

    /**
     * i caps the length of archive comment searched. Returns the record as a little-endian slice
     * paired with its absolute file offset, or null when the file is under 22 bytes or no record
     * matches.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i) throws IOException {
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // Reads the last min(i, length-22)+22 bytes of the file: a 1000-byte file with i = 65535
        // is read whole, starting from offset 0.
        ByteBuffer allocate = ByteBuffer.allocate((int) Math.min(i, length - 22) + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStart = length - ((long) allocate.capacity());
        randomAccessFile.seek(bufferStart);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        checkLittleEndian(allocate);
        int recordOffset = -1;
        int capacity = allocate.capacity();
        if (capacity >= 22) {
            int maxCommentLength = capacity - 22;
            int min = Math.min(maxCommentLength, 65535);
            // Scans backward from the latest possible record position, so the shortest consistent
            // comment wins. The 65535 cap matches the 16-bit comment length field found 20 bytes
            // into the record.
            for (int commentLength = 0; commentLength <= min; commentLength++) {
                int offset = maxCommentLength - commentLength;
                // End of central directory signature, followed by a comment of matching length
                if (allocate.getInt(offset) == 101010256 && ((char) allocate.getShort(offset + 20)) == commentLength) {
                    recordOffset = offset;
                    break;
                }
            }
        }
        if (recordOffset == -1) {
            return null;
        }
        allocate.position(recordOffset);
        ByteBuffer slice = allocate.slice();
        // The byte order is set again because a slice starts big-endian, whatever the order of its
        // parent buffer.
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(slice, Long.valueOf(bufferStart + ((long) recordOffset)));
    }

    public static ArrayList<byte[]> buildWavHeaderParts(byte[] bArr) {
        // Bytes 10 and 11 form a 16-bit little-endian count, so the input needs at least 12 bytes.
        long preSkip = ((bArr[11] & 255) << 8) | (bArr[10] & 255);
        ArrayList<byte[]> arrayList = new ArrayList<>(3);
        arrayList.add(bArr);
        // Multiplying before dividing keeps precision: a count of 312 gives 312*1e9/48000 =
        // 6,500,000.
        long preSkipNanos = preSkip * 1000000000L / 48000L;
        // Both eight-byte values are written in the device's native byte order, and the original
        // array stays the first list entry.
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return arrayList;
    }

    /**
     * Type erasure lets a checked throwable leave as if unchecked. The method never returns, and
     * its return type lets callers write throw sneakyThrow(th) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
