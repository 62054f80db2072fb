/*
 * Drives an avatar editor screen: a horizontal list of part groups, a grid of parts for the chosen
 * group, and a main image drawn from an ordered list of ImagePart layers. Each edit (set, clear,
 * recolour, randomise) changes imageParts, saves it through Preferences and starts a background
 * RenderTask. currentView switches between the main, settings and gallery panels. Ad-gated steps
 * are kept in pendingAction and run by runPendingAction when ads are off, missing or time out. The
 * rewarded path ends in unlockBoughtItems. Listeners, loaders, dialogs and recording are detached
 * or stopped in onPause, onStop and onDestroy, and reattached in onResume.
 */
package albetra.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.ads.AdmobAds;
import albetra.core.ads.AdsListener;
import albetra.core.ads.YandexAds;
import albetra.core.model.BoughtPart;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;

import billing.BillingListener;
import billing.BillingManager;
import billing.QueryPurchasesRunnable;

import cache.BitmapLruCache;
import cache.ThumbnailLoader;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yandex.metrica.YandexMetrica;

import documents.DocumentNode;
import documents.DocumentTree;

import executors.AppExecutors;

import graphics.VectorDrawables;

import helpers.ActivityResultHandler;
import helpers.AppsDialogLayoutRunnable;
import helpers.BillingResultRunnable;
import helpers.BoughtDialogDismissListener;
import helpers.CancelOrVkClickListener;
import helpers.ClickAnimationRunnable;
import helpers.CloseOrPurchasesClickListener;
import helpers.CloseOrRecordClickListener;
import helpers.ColorChangeListener;
import helpers.ColorCloseOrSaveVideoClickListener;
import helpers.DebugCheckBoxClickListener;
import helpers.DebugModeClickListener;
import helpers.FadeInAnimationListener;
import helpers.FadeOutAnimationListener;
import helpers.InstallOrGalleryClickListener;
import helpers.MenuClickListener;
import helpers.OpenImageClickListener;
import helpers.PlaySoundsClickListener;
import helpers.Preferences;
import helpers.PurchasesButtonClickListener;
import helpers.RateAppOrGalleryBackClickListener;
import helpers.RateClickListener;
import helpers.RateDialogLayoutRunnable;
import helpers.RateOrVersionClickListener;
import helpers.RateYesOrRandomClickListener;
import helpers.RenderRunnable;
import helpers.ResetOrTiktokClickListener;
import helpers.ResultContract;
import helpers.SaveOrInstagramClickListener;
import helpers.SettingsClickListener;
import helpers.ShareAppClickListener;
import helpers.ShareClickListener;
import helpers.ShareVideoClickListener;
import helpers.SoundsCheckBoxClickListener;
import helpers.SpanOrSlotsClickListener;
import helpers.ThumbnailListener;
import helpers.Utils;
import helpers.WallpaperOrYoutubeClickListener;

import io.github.japskiddin.colorpickerview.ColorPickerView;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import notification.NotificationBuilder;

import rewards.RewardListener;

import views.ViewHelper;

/**
 * Acts as the PartsAdapter listener for both recyclers and as the callback target of the bound
 * ScreenRecorderService. Most state is held in public fields so that the helper click listeners
 * and runnables built with this activity can read and change it.
 */
public class MainActivity extends AppCompatActivity implements PartsAdapter.Listener, ScreenRecorderService.Callback {
    public RecyclerView galleryRecycler;
    public ImageView imageMain;
    public ImageView ivShare;
    public ImageView ivSave;
    public ScreenRecorderService screenRecorderService;
    public ImageView ivSettings;
    public ImageView ivRate;
    public ImageView ivScreenRecord;
    public ImageView ivGallery;
    public ImageView ivVk;
    public ImageView ivMenu;
    public ImageView ivWallpaper;
    public ImageView ivRandom;
    public LinearLayout colorLayout;
    public LinearLayout partsLayout;
    public LinearLayout paletteLayout;
    public LinearLayout menuLayout;
    /**
     * Number of launches including this one. onCreate reads PREF_APP_STARTED (default 0), adds one
     * and stores it back, so the first launch gives 1. onBackPressed uses its parity to choose
     * between two exit dialogs.
     */
    public int launchCount;
    public View mainView;
    public View settingsView;
    public View shareView;
    public View galleryView;
    public View adsLoadingView;
    public ImageView adsLoadingIcon;
    public TextView spanCountText;
    public BillingManager billingManager;
    public TextView videoSizeText;
    public TextView videoLengthText;
    @TargetApi(21)
    public ScreenRecorder screenRecordHelper;
    public AlphaAnimation blinkAnimation;
    public String lastImagePath;
    public BitmapLruCache bitmapCache;
    /**
     * One inner list per gallery slot, saved through saveGalleryImages. Its size is set from
     * PREF_SAVED_COUNT (default 4) when nothing is stored, and it grows by two each time
     * unlockBoughtItems runs while the gallery panel is open.
     */
    public ArrayList savedImageLists;
    public LinearLayout adContainer;
    public RelativeLayout parentLayout;
    public CheckBox soundsCheckBox;
    public ThumbnailLoader<RecyclerView.b0_2> thumbnailLoader;
    public LinearLayout debugModeButton;
    public RecyclerView slaveRecycler;
    public RecyclerView masterRecycler;
    /**
     * Ordered layers of the current avatar. Index n holds the part whose file name starts with
     * n+1, because updateLayer and clearChildLayer compute the index as that leading number minus
     * one. Every successful edit saves this list and calls renderImage.
     */
    public ArrayList imageParts = new ArrayList<>();
    /**
     * Index into App.imageItems of the group whose parts are shown in slaveRecycler. It is saved
     * across recreation and used, after adjustment, by changeColor to pick a layer.
     */
    public int masterPosition = 0;
    /**
     * Which panel is visible: 0 main, 1 settings, 2 gallery, as updateViewVisibility maps it.
     * onBackPressed and unlockBoughtItems branch on it, and it is saved in onSaveInstanceState.
     */
    public int currentView = 0;
    public boolean interstitialPending = false;
    public boolean stateFlag = false;
    public boolean recording = false;
    public RenderTask renderTask = null;
    public AlertDialog currentDialog = null;
    /**
     * Time of the last ACTION_DOWN. dispatchTouchEvent compares it with ACTION_UP to treat presses
     * shorter than 200 ms as taps.
     */
    public long touchDownTime = 0L;
    /**
     * Deferred step run by runPendingAction: 5 randomise, 4 show the group's parts, 3 open
     * settings, 2 open the gallery. Any other value does nothing, and -1 is restored after each
     * run.
     */
    public int pendingAction = -1;
    public boolean ratedLockedItem = false;
    /**
     * These four flags are set by runPendingAction after the matching deferred step runs. They are
     * written to and read back from the saved instance state under the EXTRA_INTERSTITIAL_* keys.
     */
    public boolean interstitialSelectRandom = false;
    public boolean interstitialOpenGallery = false;
    public boolean interstitialSelectGroup = false;
    public boolean interstitialOpenSettings = false;
    /**
     * Picks the ad provider for this activity: true keeps the AdMob path, and onCreate sets it
     * false when Yandex ads are required now or were required on an earlier launch.
     */
    public boolean useAdmob = true;
    public AdmobAds admobAds = null;
    public YandexAds yandexAds = null;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public boolean serviceBound = false;

    /**
     * Billing results may arrive off the UI thread, so each one is posted with runOnUiThread.
     * Results that arrive while the activity is finishing are dropped.
     */
    public final BillingListener billingListener = new BillingListener() {
        @Override
        public final void onBillingResult(int responseCode) {
            Activity activity = MainActivity.this;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new BillingResultRunnable(this, responseCode));
            }
        }
    };

    public final RenderTask.Listener renderListener = new RenderTask.Listener() {
    };

    public final ThumbnailListener thumbnailListener = new ThumbnailListener(0);

    public final AdsListener adsListener = new AdsListener() {
    };

    // истекло время ожидания межстраничной рекламы
    public final Runnable interstitialTimeout = new Runnable() {
        @Override
        public final void run() {
            // The loading overlay is hidden before the deferred step runs, so the step's UI
            // changes are not covered by the spinner. Because this runnable is posted with a 5000
            // ms delay, the pending step still happens if no interstitial arrives in that time.
            hideAdsLoading(MainActivity.this);
            runPendingAction();
        }
    };

    // истекло время ожидания рекламы с вознаграждением
    public final Runnable rewardedTimeout = new Runnable() {
        @Override
        public final void run() {
            // Same timeout as for interstitials, but the outcome of the rewarded flow is
            // unlocking, so the unlock happens even when no rewarded ad could be shown within 5000
            // ms.
            hideAdsLoading(MainActivity.this);
            unlockBoughtItems();
        }
    };

    /**
     * Connects the activity to ScreenRecorderService. On connect it stores the service, marks it
     * bound and registers this activity as its callback, so service events reach the activity.
     */
    public final ServiceConnection recorderConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            ScreenRecorderService service = ((ScreenRecorderService.LocalBinder) binder).getService();
            MainActivity activity = MainActivity.this;
            activity.screenRecorderService = service;
            activity.serviceBound = true;
            service.callback = activity;
            // запускаем сервис на переднем плане один раз
            if (!service.foregroundStarted) {
                // foregroundStarted is set before startForeground, so a second connection to the
                // same service instance skips posting the notification again. The notification
                // uses channel ForegroundServiceChannel and id 101.
                service.foregroundStarted = true;
                NotificationBuilder builder = new NotificationBuilder(service, "ForegroundServiceChannel");
                builder.contentTitle = NotificationBuilder.limitLength("Foreground Service");
                builder.notification.icon = R.mipmap.ic_launcher;
                service.startForeground(101, builder.build());
            }
            // Recording preparation runs only after the service is known and in the foreground.
            // The projection data itself arrives later, through request code 107 in
            // onActivityResult.
            activity.screenRecorderService.prepareRecording();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            MainActivity activity = MainActivity.this;
            // Clears the service's callback before dropping the reference, so the service no
            // longer holds this activity, then resets the bound flag.
            activity.screenRecorderService.callback = null;
            activity.serviceBound = false;
            activity.screenRecorderService = null;
            activity.unbindService(activity.recorderConnection);
        }
    };

    public final ScreenRecorder.Listener screenRecordListener = new ScreenRecorder.Listener() {
    };

    public final ActivityResultLauncher activityResultLauncher;

    /**
     * registerForActivityResult has to be called before the activity reaches the created state, so
     * it is done in the constructor. ResultContract and ActivityResultHandler decide how the
     * result is used.
     */
    public MainActivity() {
        activityResultLauncher = registerForActivityResult(new ResultContract(), new ActivityResultHandler(this));
    }

    /**
     * Static helper taking the activity explicitly, so the timeout runnables can call it. Clearing
     * the animation stops the endless rotation that showAdsLoading started.
     */
    public static void hideAdsLoading(MainActivity a) {
        a.adsLoadingView.setVisibility(View.GONE);
        a.adsLoadingIcon.clearAnimation();
    }

    /**
     * Builds the default avatar from scratch. From each group it keeps only names ending in
     * .1.png, and for a name with an underscore it also adds the part after the first underscore
     * as its own layer.
     */
    public final void loadImageParts() {
        imageParts = new ArrayList<>();
        for (ImageItem imageItem : (ArrayList<ImageItem>) App.imageItems) {
            List<String> items = imageItem.items;
            for (String itemName : items) {
                if (itemName.endsWith(".1.png")) {
                    ImagePart imageData = new ImagePart(itemName);
                    imageParts.add(imageData);
                    // Example: a name 5.1_7.1.png adds ImagePart 5.1_7.1.png and then ImagePart
                    // 7.1.png, so a two-layer part fills both of its slots.
                    if (itemName.contains("_")) {
                        String name = itemName.substring(itemName.indexOf("_") + 1);
                        ImagePart imageChildData = new ImagePart(name);
                        imageParts.add(imageChildData);
                    }
                }
            }
        }

        // The list is sorted and checked before saving, because the rest of the code looks layers
        // up by position.
        Utils.sortImageParts(imageParts);
        Utils.checkImageParts(imageParts);
        Preferences.instance.saveImageParts(imageParts);
    }

    /**
     * A new GalleryAdapter is built over savedImageLists and the shared bitmap cache each time the
     * gallery is opened. unlockBoughtItems later appends to that adapter's own items list.
     */
    public final void showGalleryList() {
        GalleryAdapter adapter = new GalleryAdapter(savedImageLists, bitmapCache, new GalleryAdapter.Listener() {

        });
        galleryRecycler.setAdapter(adapter);
    }

    public final void updateSpanCountText() {
        spanCountText.setText(String.valueOf(Preferences.instance.getInt(4, "PREF_SPAN_COUNT")));
    }

    /**
     * Grants the reward. The result depends on the panel: in the gallery it adds two empty save
     * slots; anywhere else it unlocks every part of the group shown in slaveRecycler and removes
     * the lock marks.
     */
    public final void unlockBoughtItems() {
        if ((currentView == 2)) {
            int savedCount = Preferences.instance.getInt(4, "PREF_SAVED_COUNT");
            // Example: with the default PREF_SAVED_COUNT of 4 the stored count becomes 6, and two
            // empty lists are appended and saved before the adapter is touched.
            savedCount += 2;
            Preferences.instance.putInt(savedCount, "PREF_SAVED_COUNT");
            for (int i = 0; i < 2; i++) {
                savedImageLists.add(new ArrayList<>());
            }

            Preferences.instance.saveGalleryImages(savedImageLists);

            // Storage is updated even when the gallery has no adapter yet; the adapter step only
            // keeps an adapter that is already shown in step with storage.
            if (galleryRecycler.getAdapter() == null) {
                return;
            }

            GalleryAdapter adapter = (GalleryAdapter) galleryRecycler.getAdapter();

            // Each slot is appended to the adapter's list and announced by its new last index, so
            // the grid animates the inserted cells instead of rebinding everything.
            for (int i = 0; i < 2; i++) {
                ArrayList items = adapter.items;
                items.add(new ArrayList<>());
                adapter.notifyItemInserted(items.size() - 1);
            }
        } else {
            // Without a parts adapter there is no group to unlock, so the method returns before
            // showing the reward dialog.
            if (slaveRecycler.getAdapter() == null) {
                return;
            }
            // показываем диалоговое окно только если активность не завершается
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                MediaPlayer soundBought = null;
                View view = inflater.inflate(R.layout.dialog_bought_item, null, false);
                builder.setView(view);
                ImageView ivSynrays = view.findViewById(R.id.iv_bought_background);
                ivSynrays.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_synrays, getTheme()));
                AlertDialog neutralDialog = builder.create();

                // The sound is created only when PREF_PLAY_SOUNDS is on (default true). With sound
                // off, soundBought stays null and the start and dismiss steps handle the null.
                boolean playSounds = Preferences.instance.getBoolean("PREF_PLAY_SOUNDS", true);
                if (playSounds) {
                    soundBought = MediaPlayer.create(this, R.raw.bought_sound);
                }
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_bought);

                if (neutralDialog.getWindow() != null) {
                    neutralDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                neutralDialog.show();
                if (soundBought != null) {
                    soundBought.start();
                }
                ivSynrays.startAnimation(animation);
                // The dismiss listener receives the rotating view and the player, so both can be
                // stopped or released when the dialog closes.
                neutralDialog.setOnDismissListener(new BoughtDialogDismissListener(ivSynrays, soundBought));
                LinearLayout boughtClose = neutralDialog.findViewById(R.id.btn_bought_close);
                if (boughtClose != null) {
                    boughtClose.setOnClickListener(new CloseOrRecordClickListener(neutralDialog, 0));
                }
            }
            // добавляем все части текущей группы в список разблокированных
            ArrayList packUnlockedList = Preferences.instance.getUnlockedParts();
            // The grid also holds the control entries delete, color and image background, which
            // showPartsList prepends. These are skipped so that only real part names enter the
            // unlocked list, and names already present are not added twice.
            for (String name : (ArrayList<String>) ((PartsAdapter) slaveRecycler.getAdapter()).items) {
                if (name.equals("color") || name.equals("image background")) {
                    continue;
                }
                if (!name.equals("delete") && !packUnlockedList.contains(name)) {
                    packUnlockedList.add(name);
                }
            }
            Preferences.instance.saveUnlockedParts(packUnlockedList);
            // убираем все замочки
            ((PartsAdapter) slaveRecycler.getAdapter()).setLocked(false);
        }
    }

    /**
     * The camera is asked to write to a cache file named capturedphoto with request code 106.
     * onActivityResult re-encodes the returned data bitmap into that same file before cropping. A
     * device without a camera app only logs the exception.
     */
    public final void launchCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCacheDir(), "capturedphoto")));
            startActivityForResult(cameraIntent, 106);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the document picker for images with request code 104. If no activity handles
     * ACTION_OPEN_DOCUMENT, it retries once with ACTION_GET_CONTENT under the same code, so
     * onActivityResult treats both alike.
     */
    public final void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 104);
        }
    }

    /**
     * Shows the purchase list for the SKU details known at this moment. The map is copied, so
     * later billing updates do not change the adapter's data while it is shown.
     */
    public final void showPurchasesDialog() {
        HashMap skuDetailsMap = new HashMap<>(billingManager.skuDetailsMap);
        AppCompatDialog dialog = currentDialog;
        AlertDialog purchasesDialog = null;
        if (dialog != null) {
            dialog.dismiss();
            currentDialog = null;
        }
        PurchasesAdapter.Listener listener = new PurchasesAdapter.Listener() {

        };
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_purchases, null, false);
            builder.setView(view);
            String[] purchases = getResources().getStringArray(R.array.purchases);
            List<String> purchasesList = new ArrayList<>(Arrays.asList(purchases));
            ListView listView = view.findViewById(R.id.lv_purchases);
            ImageView ivClose = view.findViewById(R.id.iv_dialog_close);
            ImageView ivDialogPurchase = view.findViewById(R.id.iv_dialog_purchase);
            ivClose.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_dialog_purchase_close, getTheme()));
            ivDialogPurchase.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_dialog_purchase, getTheme()));
            PurchasesAdapter adapter = new PurchasesAdapter(this, skuDetailsMap, purchasesList, listener);
            listView.setAdapter(adapter);
            purchasesDialog = builder.create();
            ivClose.setOnClickListener(new CloseOrPurchasesClickListener(2, purchasesDialog));
            if (purchasesDialog.getWindow() != null) {
                purchasesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // currentDialog is assigned even when the activity is finishing and no dialog was built,
        // so a previously tracked dialog is never left referenced after being dismissed above.
        currentDialog = purchasesDialog;
        if (purchasesDialog != null) {
            purchasesDialog.show();
        }
    }

    /**
     * Shows the recorded-video preview over the editor. It hides the part and colour rows and
     * stores the path in lastImagePath for the share, save and permission-102 handlers.
     */
    public final void showSharePreview(final String path) {
        lastImagePath = path;
        shareView.setVisibility(View.VISIBLE);
        partsLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        MediaPlayer mp = MediaPlayer.create(this, Uri.fromFile(new File(path)));
        String duration;
        if (mp != null) {
            int d = mp.getDuration();
            // Duration is whole seconds split into minutes and seconds. For example 125000 ms
            // gives 125 s and the text 02:05. If MediaPlayer cannot open the file, the undefined
            // string is shown instead.
            duration = getString(R.string.file_length, String.format(Locale.getDefault(), "%02d:%02d", (d / 1000) / 60, (d / 1000) % 60));
            mp.release();
        } else {
            duration = getString(R.string.undefined);
        }
        String size;
        NumberFormat formatter = new DecimalFormat("#.##");
        long fileSize = new File(path).length();
        double sizeInMb = (double) fileSize / (1024 * 1024);
        // The thresholds are strict: 1572864 bytes prints 1.5 MB, 2048 bytes prints 2 KB, and
        // exactly 1024 bytes falls through to 1024 B. The #.## pattern keeps at most two decimals.
        if (fileSize > (1024 * 1024)) {
            size = formatter.format(sizeInMb) + " MB";
        } else if (fileSize > 1024) {
            double sizeInKb = (double) fileSize / 1024;
            size = formatter.format(sizeInKb) + " KB";
        } else {
            size = formatter.format((double) fileSize) + " B";
        }
        size = getString(R.string.file_size, size);
        videoSizeText.setText(size);
        videoLengthText.setText(duration);
    }

    /**
     * Empties the banner container first, then detaches and releases whichever provider objects
     * exist. The AdMob banner is paused before release.
     */
    public final void releaseAds() {
        adContainer.removeAllViews();
        AdmobAds ads = admobAds;
        if (ads != null) {
            if (ads.listener != null) {
                ads.listener = null;
            }
            BaseAdView bannerView = ads.bannerView;
            if (bannerView != null) {
                bannerView.pause();
            }
            ads.release();
        }
        YandexAds yandex = yandexAds;
        if (yandex != null) {
            if (yandex.listener != null) {
                yandex.listener = null;
            }
            yandex.release();
        }
    }

    /**
     * Renders a full-size bitmap synchronously, independent of the background RenderTask, and
     * writes it as a PNG into a fixed folder under external storage. The file name comes from a
     * day-month-year-hour-minute-second timestamp.
     */
    public final void saveImage() {
        Bitmap bitmap = Utils.createAvatarBitmap(this, imageParts, Utils.getImageWidth(), Utils.getImageHeight(), getResources().getConfiguration().orientation);
        String savedPath = null;
        if (bitmap == null) {
            Toast.makeText(this, R.string.error_save_file, Toast.LENGTH_LONG).show();
        } else {
            File directory = new File(Environment.getExternalStorageDirectory(), "Avatar Creator Factory");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            Date time = Calendar.getInstance().getTime();
            String fileName = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.getDefault()).format(time);
            File file = new File(directory, q2_2.a(fileName, ".png"));
            boolean created;
            try {
                created = file.createNewFile();
                // createNewFile returns false when the name is already taken. That case is
                // reported like an I/O error and nothing is written, because created stays false.
                if (!created) {
                    Toast.makeText(this, R.string.error_save_file, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_save_file, Toast.LENGTH_LONG).show();
                created = false;
            }
            // The media scanner is called after the PNG is written so the file shows up in gallery
            // apps. savedPath is set only when writing did not throw, and the snackbar below
            // depends on it.
            if (created) {
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                    savedPath = file.getAbsolutePath();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.error_save_file, Toast.LENGTH_LONG).show();
                } finally {
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The snackbar is shown for 6000 ms, and its open action receives the absolute path of the
        // file just written.
        if (savedPath != null) {
            Snackbar snackbar = Snackbar.make(partsLayout, getString(R.string.image_saved, savedPath), 6000);
            snackbar.setAction(getString(R.string.open), new OpenImageClickListener(this, savedPath));
            snackbar.show();
        }
    }

    /**
     * Shows the parts of the group at masterPosition. It copies the group's names and prepends the
     * control entries, so the group's own parts start at index 2, or at index 3 for group 0, which
     * also gets image background.
     */
    public final void showPartsList() {
        ArrayList nameList = new ArrayList<>(((ImageItem) App.imageItems.get(masterPosition)).items);
        nameList.add(0, "delete");
        nameList.add(1, "color");
        if (masterPosition == 0) {
            nameList.add(2, "image background");
        }
        PartsAdapter adapter = new PartsAdapter(nameList, this, 1, interstitialPending, bitmapCache, masterPosition);
        slaveRecycler.setAdapter(adapter);
    }

    /**
     * Any previous spin is cleared before a new one starts, so repeated calls do not stack
     * animations. The rotation pivots on the icon's centre, takes 1000 ms per turn and repeats
     * until hideAdsLoading clears it.
     */
    public final void showAdsLoading() {
        adsLoadingView.setVisibility(View.VISIBLE);
        adsLoadingIcon.clearAnimation();
        Animation an = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an.setInterpolator(new LinearInterpolator());
        an.setDuration(1000);
        an.setRepeatMode(Animation.RESTART);
        an.setRepeatCount(Animation.INFINITE);
        adsLoadingIcon.startAnimation(an);
    }

    /**
     * Switches to panel 0. The remaining main-view setup is posted to menuLayout, so it runs after
     * the current layout pass.
     */
    public final void showMainView() {
        currentView = 0;
        updateViewVisibility();
        menuLayout.post(new androidx.activity.b_2(1, this));
    }

    /**
     * Starts an asynchronous render of the current layers into imageMain. Only the most recent
     * task keeps a listener, so results of an older render are not delivered.
     */
    public final void renderImage() {
        // отменяем предыдущую задачу, если она выполнялась
        RenderTask previousTask = renderTask;
        // The older task is flagged cancelled and its listener removed, so a late result from it
        // cannot overwrite the image from the newer task.
        if (previousTask != null && !previousTask.cancelled) {
            previousTask.cancelled = true;
            previousTask.listener = null;
        }

        // создаем новую задачу
        AppExecutors executors = App.executors;
        RenderTask task = new RenderTask(executors, App.mainExecutor);
        renderTask = task;
        // Reattaching renderListener only when the task has none mirrors the check in onResume,
        // where releaseResources has nulled it.
        if (task.listener == null) {
            task.listener = renderListener;
        }
        BitmapLruCache cache = bitmapCache;
        View view = imageMain;
        ArrayList parts = imageParts;
        int width = Utils.getImageWidth();
        int height = Utils.getImageHeight();
        int orientation = getResources().getConfiguration().orientation;
        // The view and context are held weakly, so a render still running after the activity is
        // gone does not keep them alive.
        task.imageViewReference = new WeakReference<>(view);
        task.cache = cache;
        // The task gets its own copy of the layer list, so edits made while it runs do not change
        // the image being drawn.
        task.parts = new ArrayList<>(parts);
        task.contextReference = new WeakReference<>(view.getContext());
        task.width = width;
        task.height = height;
        task.orientation = orientation;
        executors.executor.execute(new RenderRunnable(task));
    }

    /**
     * Plays btn_fade_in on the view. FadeInAnimationListener handles what happens when the
     * animation ends.
     */
    public final void fadeInView(final ImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.btn_fade_in);
        anim.setAnimationListener(new FadeInAnimationListener(imageView));

        imageView.startAnimation(anim);
    }

    /**
     * Plays btn_fade_out. The two flags are passed to FadeOutAnimationListener together with this
     * activity, which decides what follows when the fade ends.
     */
    public final void fadeOutView(final ImageView imageView, final boolean startNew, final boolean imageChanged) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.btn_fade_out);
        anim.setAnimationListener(new FadeOutAnimationListener(this, imageView, startNew, imageChanged));
        imageView.startAnimation(anim);
    }

    /**
     * Used when no interstitial is ready. It shows the spinner, asks the active provider to load
     * one, and arms a 5000 ms fallback that runs the pending step. A null provider object only
     * skips the load; the fallback still fires.
     */
    public final void showInterstitialThenAct() {
        showAdsLoading();
        if (useAdmob) {
            if (admobAds != null) {
                admobAds.loadInterstitialAd(this);
            }
        } else {
            if (yandexAds != null) {
                yandexAds.loadInterstitialAd(this);
            }
        }
        uiHandler.postDelayed(interstitialTimeout, 5000);
    }

    /**
     * Rewarded counterpart of showInterstitialThenAct. Its 5000 ms fallback unlocks instead of
     * running pendingAction.
     */
    public final void showRewardedThenAct() {
        showAdsLoading();
        if (useAdmob) {
            if (admobAds != null) {
                admobAds.loadRewardedAd(this);
            }
        } else {
            if (yandexAds != null) {
                yandexAds.loadRewardedAd(this);
            }
        }
        uiHandler.postDelayed(rewardedTimeout, 5000);
    }

    /**
     * Exactly one of the three panels is visible for currentView values 0 to 2. Any other value
     * hides all three.
     */
    public final void updateViewVisibility() {
        mainView.setVisibility((currentView == 0) ? View.VISIBLE : View.GONE);
        settingsView.setVisibility((currentView == 1) ? View.VISIBLE : View.GONE);
        galleryView.setVisibility((currentView == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips PREF_PLAY_SOUNDS (default true) and mirrors the new value on the settings checkbox, so
     * storage and UI stay the same.
     */
    public final void toggleSounds() {
        boolean playSounds = Preferences.instance.getBoolean("PREF_PLAY_SOUNDS", true);
        if (playSounds) {
            Preferences.instance.putBoolean("PREF_PLAY_SOUNDS", false);
            soundsCheckBox.setChecked(false);
        } else {
            Preferences.instance.putBoolean("PREF_PLAY_SOUNDS", true);
            soundsCheckBox.setChecked(true);
        }
    }

    /**
     * Clears the second layer that a two-layer part filled. The child's index is read from the
     * text after the first underscore. On any failure it reports the whole layer list to Yandex
     * Metrica instead of crashing.
     */
    public final void clearChildLayer(String imageName) {
        int childLayer = -1;
        String name = "";
        try {
            // Example: 5.1_7.1.png gives 7.1.png, whose text before the first dot is 7, so index 6
            // has its image and colour cleared.
            name = imageName.substring(imageName.indexOf("_") + 1);
            String layerPosString = name.substring(0, name.indexOf("."));
            childLayer = Integer.parseInt(layerPosString);
            ((ImagePart) imageParts.get(childLayer - 1)).setImageName(null);
            ((ImagePart) imageParts.get(childLayer - 1)).clearColor();
        } catch (Exception e) {
            // childLayer stays -1 and name stays empty when parsing failed before they were set,
            // so the report shows how far the parse got. The layer names are joined with " : " for
            // the report.
            e.printStackTrace();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < imageParts.size(); i++) {
                builder.append(((ImagePart) imageParts.get(i)).getImageName());
                if ((i + 1) < imageParts.size()) {
                    builder.append(" : ");
                }
            }
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("Application", "albetra.sample_dev.avatarsmaker");
            eventParams.put("Version", "1.0.9 - 9");
            eventParams.put("Current layer", childLayer);
            eventParams.put("Current name", name);
            eventParams.put("Exception", e.getClass().getSimpleName());
            eventParams.put("Error message", e.getMessage());
            eventParams.put("Images list", builder.toString());
            YandexMetrica.reportEvent("UpdateChildLayer set image", eventParams);
        }
    }

    /**
     * Changes one layer and then saves and re-renders. The name selects the action: clear empties
     * layerPos and any child layer it filled; croppedimage puts the cropped photo in layer 0; any
     * other name is a part file placed by its leading number.
     */
    public final void updateLayer(int layerPos, String name) {
        // With no layers there is nothing to index, so the call does nothing, not even save or
        // render.
        if (imageParts.size() == 0) return;
        switch (name) {
            // When the layer being cleared holds a two-layer part, its child layer is cleared
            // first; otherwise the child would keep showing after the parent was removed.
            case "clear":
                try {
                    if (((ImagePart) imageParts.get(layerPos)).getImageName() != null) {
                        if (((ImagePart) imageParts.get(layerPos)).getImageName().contains("_")) {
                            clearChildLayer(((ImagePart) imageParts.get(layerPos)).getImageName());
                        }
                    }
                    ((ImagePart) imageParts.get(layerPos)).setImageName(null);
                    ((ImagePart) imageParts.get(layerPos)).clearColor();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < imageParts.size(); i++) {
                        builder.append(((ImagePart) imageParts.get(i)).getImageName());
                        if ((i + 1) < imageParts.size()) {
                            builder.append(" : ");
                        }
                    }
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Application", "albetra.sample_dev.avatarsmaker");
                    eventParams.put("Version", "1.0.9 - 9");
                    eventParams.put("Current layer", layerPos);
                    eventParams.put("Current name", name);
                    eventParams.put("Exception", e.getClass().getSimpleName());
                    eventParams.put("Error message", e.getMessage());
                    eventParams.put("Images list", builder.toString());
                    YandexMetrica.reportEvent("UpdateLayer clear image", eventParams);
                    return;
                }
                break;

            // Layer 0 receives the literal name croppedimage and loses any tint. onActivityResult
            // calls this after the crop result has been written.
            case "croppedimage":
                try {
                    ((ImagePart) imageParts.get(0)).setImageName(name);
                    ((ImagePart) imageParts.get(0)).clearColor();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < imageParts.size(); i++) {
                        builder.append(((ImagePart) imageParts.get(i)).getImageName());
                        if ((i + 1) < imageParts.size()) {
                            builder.append(" : ");
                        }
                    }
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Application", "albetra.sample_dev.avatarsmaker");
                    eventParams.put("Version", "1.0.9 - 9");
                    eventParams.put("Current layer", 0);
                    eventParams.put("Current name", name);
                    eventParams.put("Exception", e.getClass().getSimpleName());
                    eventParams.put("Error message", e.getMessage());
                    eventParams.put("Images list", builder.toString());
                    YandexMetrica.reportEvent("UpdateLayer cropped image", eventParams);
                    return;
                }
                break;
            // The incoming layerPos is ignored here: the slot comes from the name, for example
            // 5.1_7.1.png gives 5 - 1 = 4. Starting from -1 means a failed parse is reported as
            // layer -1.
            default:
                layerPos = -1;
                try {
                    layerPos = Integer.parseInt(name.substring(0, name.indexOf("."))) - 1;
                    if (((ImagePart) imageParts.get(layerPos)).getImageName() != null) {
                        if (((ImagePart) imageParts.get(layerPos)).getImageName().contains("_")) {
                            clearChildLayer(((ImagePart) imageParts.get(layerPos)).getImageName());
                        }
                    }
                    ((ImagePart) imageParts.get(layerPos)).setImageName(name);
                    ((ImagePart) imageParts.get(layerPos)).clearColor();
                    // A two-layer part also fills its child slot. For 5.1_7.1.png the child
                    // 7.1.png goes to index 6. The previous occupant's child was cleared above, so
                    // switching between two-layer parts leaves no stale child behind.
                    if (name.contains("_")) {
                        String childName = name.substring(name.indexOf("_") + 1);
                        String childLayerPosString = childName.substring(0, childName.indexOf("."));
                        ((ImagePart) imageParts.get(Integer.parseInt(childLayerPosString) - 1)).setImageName(childName);
                        ((ImagePart) imageParts.get(Integer.parseInt(childLayerPosString) - 1)).clearColor();
                    }
                } catch (Exception e) {
                    // Every failure branch returns before saving and rendering, so a bad name
                    // leaves both the stored and the displayed avatar unchanged apart from steps
                    // already applied.
                    e.printStackTrace();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < imageParts.size(); i++) {
                        builder.append(((ImagePart) imageParts.get(i)).getImageName());
                        if ((i + 1) < imageParts.size()) {
                            builder.append(" : ");
                        }
                    }
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Application", "albetra.sample_dev.avatarsmaker");
                    eventParams.put("Version", "1.0.9 - 9");
                    eventParams.put("Current layer", layerPos);
                    eventParams.put("Current name", name);
                    eventParams.put("Exception", e.getClass().getSimpleName());
                    eventParams.put("Error message", e.getMessage());
                    eventParams.put("Images list", builder.toString());
                    YandexMetrica.reportEvent("UpdateLayer set image", eventParams);
                    return;
                }
                break;
        }
        // Reached only on success. Saving comes before rendering, so the stored avatar matches the
        // one being drawn.
        Preferences.instance.saveImageParts(imageParts);
        renderImage();
    }

    /**
     * Adds a tap ripple without taking any touch: a press released within 200 ms spawns a
     * temporary 70 dp view at the touch point, and the event is then passed on normally.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - touchDownTime < 200L) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            try {
                ImageView imageView = new ImageView(this);
                imageView.setVisibility(View.INVISIBLE);
                imageView.setId(ViewHelper.IdGenerator.generate());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(Utils.dpToPx(70), Utils.dpToPx(70)));
                imageView.setBackgroundResource(R.drawable.click_anim);
                parentLayout.addView(imageView);
                imageView.post(new ClickAnimationRunnable(this, imageView, x, y));
            } catch (OutOfMemoryError ignored) {
            }
        }
        // The event always reaches the normal dispatch, so the ripple never blocks clicks
        // underneath it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Handles the results of picker, crop, camera, screen-capture, share and folder-choice
     * requests, each matched by the request code used when it was started. Every branch ends at
     * the superclass call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 104 is the picker from pickImage. -1 is RESULT_OK. A missing data URI shows
        // error_open_image through k_2.b.
        if (requestCode == 104) {
            if (resultCode == -1 && intent != null) {
                Uri data = intent.getData();
                if (data == null) {
                    kotlinx.coroutines.internal.k_2.b(this, R.string.error_open_image, 1);
                } else {
                    // The crop output goes to the cache file croppedimage, which the 203 branch
                    // later turns into layer 0 through updateLayer.
                    File file = new File(getCacheDir(), "croppedimage");
                    int orientation = getResources().getConfiguration().orientation;
                    CropImage.a_2 cropBuilder = CropImage.a(data);
                    cropBuilder.a(1, 1);
                    CropImageOptions options = cropBuilder.b;
                    options.m = true;
                    options.G = Uri.fromFile(file);
                    // Both dimensions passed are the same value: the image width in portrait
                    // (orientation 1), the height otherwise, matching the square 1, 1 argument
                    // above.
                    cropBuilder.c(orientation == 1 ? Utils.getImageWidth() : Utils.getImageHeight(),
                            orientation == 1 ? Utils.getImageWidth() : Utils.getImageHeight());
                    cropBuilder.e(this);
                }
            }
        } else if (requestCode == 203) {
            // 203 is handled as a crop result. When the string form of result.d() contains
            // wallpaper, the crop is used for the wallpaper; otherwise it becomes the avatar's
            // layer 0.
            CropImageView.b_2 result = CropImage.b(intent);
            if (resultCode == -1 && result != null && result.d() != null) {
                if (result.d().toString().contains("wallpaper")) {
                    WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
                    if (wallpaperManager != null) {
                        // The wallpaper bitmap is read from wallpaper.png in the cache directory.
                        // If it cannot be decoded, the method returns before the superclass call
                        // with a failure message.
                        Bitmap bitmap = BitmapFactory.decodeFile(getCacheDir() + File.separator + "wallpaper.png");
                        if (bitmap == null) {
                            kotlinx.coroutines.internal.k_2.b(this, R.string.wallpaper_was_not_set, 1);
                            return;
                        }
                        // The bitmap is scaled to the wallpaper manager's desired minimum size,
                        // and the same size is suggested, so the wallpaper is not stretched again
                        // when set.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                                wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), true);
                        wallpaperManager.suggestDesiredDimensions(wallpaperManager.getDesiredMinimumWidth(),
                                wallpaperManager.getDesiredMinimumHeight());
                        try {
                            wallpaperManager.setBitmap(scaledBitmap);
                            Toast.makeText(getApplicationContext(), R.string.wallpaper_set, Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.wallpaper_was_not_set, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // The cache entry under maincroppedimage is removed first, so an older crop
                    // stored under that key is not reused when layer 0 is drawn again.
                    bitmapCache.remove("maincroppedimage");
                    updateLayer(0, "croppedimage");
                }
            } else if (resultCode == 204 && result != null && result.c() != null) {
                // A result code of 204 with a non-null result.c() shows error_set_wallpaper with
                // that value filled in.
                Toast.makeText(getApplicationContext(), getString(R.string.error_set_wallpaper, result.c()), Toast.LENGTH_LONG).show();
            }
        } else {
            switch (requestCode) {
                case 106:
                    // 106 is the camera request. The returned data bitmap is written as a PNG into
                    // capturedphoto, and that file is then sent to cropping with the same square
                    // setup as the picker branch.
                    if (resultCode == -1 && intent != null && intent.getExtras() != null) {
                        File file = new File(getCacheDir(), "capturedphoto");
                        Bitmap photo;
                        // From API 33 the typed getParcelable overload is used; older releases
                        // need the untyped one and a cast.
                        if (Build.VERSION.SDK_INT >= 33) {
                            photo = intent.getExtras().getParcelable("data", Bitmap.class);
                        } else {
                            photo = (Bitmap) intent.getExtras().getParcelable("data");
                        }
                        if (photo != null) {
                            try (FileOutputStream stream = new FileOutputStream(file)) {
                                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            } catch (IOException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        int orientation = getResources().getConfiguration().orientation;
                        CropImage.a_2 cropBuilder = CropImage.a(Uri.fromFile(new File(getCacheDir(), "capturedphoto")));
                        cropBuilder.a(1, 1);
                        cropBuilder.b();
                        cropBuilder.d(Uri.fromFile(new File(getCacheDir(), "croppedimage")));
                        cropBuilder.c(orientation == 1 ? Utils.getImageWidth() : Utils.getImageHeight(),
                                orientation == 1 ? Utils.getImageWidth() : Utils.getImageHeight());
                        cropBuilder.e(this);
                    }
                    break;
                case 107: {
                    // 107 carries the screen-capture grant. From API 29 the result code and data
                    // intent are passed as extras to the bound service, and nothing happens if it
                    // is not bound. On API 21 to 28 they go straight to the ScreenRecorder helper
                    // created in onCreate.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 21) {
                        if (sdk >= 29) {
                            Intent serviceIntent = new Intent(this, ScreenRecorderService.class);
                            serviceIntent.putExtra("RECORDER_CODE", resultCode);
                            serviceIntent.putExtra("RECORDER_DATA", intent);
                            ScreenRecorderService service = screenRecorderService;
                            if (service != null) {
                                service.startProjection(serviceIntent);
                            }
                            break;
                        }
                        screenRecordHelper.start(intent, resultCode);
                    }
                    break;
                }
                // 108 passes the share result to Utils together with lastImagePath, the file shown
                // in the share preview.
                case 108:
                    if (resultCode == -1 && intent != null) {
                        Utils.handleShareResult(this, intent, lastImagePath);
                    }
                    break;
                case 109:
                    // 109 is a chosen folder. A fresh avatar bitmap is rendered and saved as a
                    // timestamped PNG inside that document tree. Each failure before writing shows
                    // error_save_file and leaves the branch.
                    if (resultCode == -1 && intent != null && intent.getData() != null) {
                        Bitmap bitmap = Utils.createAvatarBitmap(this, imageParts, Utils.getImageWidth(), Utils.getImageHeight(),
                                getResources().getConfiguration().orientation);
                        if (bitmap == null) {
                            kotlinx.coroutines.internal.k_2.b(this, R.string.error_save_file, 1);
                            break;
                        }
                        Uri data = intent.getData();
                        DocumentNode directory = DocumentTree.fromTreeUri(this, data);
                        if (directory == null) {
                            kotlinx.coroutines.internal.k_2.b(this, R.string.error_save_file, 1);
                            break;
                        }
                        // 3 combines the read and write URI grant flags. Taking the persistable
                        // grant keeps access to the folder after this result.
                        grantUriPermission(getPackageName(), data, 3);
                        getContentResolver().takePersistableUriPermission(data, 3);
                        Date time = Calendar.getInstance().getTime();
                        DocumentNode imageFile = directory.createFile("image/png",
                                new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.getDefault()).format(time) + ".png");
                        if (imageFile == null) {
                            kotlinx.coroutines.internal.k_2.b(this, R.string.error_save_file, 1);
                            break;
                        }
                        FileOutputStream stream = null;
                        ParcelFileDescriptor descriptor = null;
                        try {
                            // The new document is opened in write mode, and the PNG goes through a
                            // stream on its file descriptor. The descriptor and stream are closed
                            // in finally whether or not compression threw.
                            descriptor = getContentResolver().openFileDescriptor(imageFile.uri, "w");
                            stream = new FileOutputStream(descriptor.getFileDescriptor());
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            Toast.makeText(getApplicationContext(), R.string.file_saved_successfully, Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.error_save_file, Toast.LENGTH_LONG).show();
                        } finally {
                            try {
                                if (descriptor != null) {
                                    descriptor.close();
                                }
                                if (stream != null) {
                                    stream.flush();
                                    stream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass call comes last, so fragments and registered launchers still see every
        // result, including codes this method does not handle.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back is ignored while the ad spinner is up, so the deferred action cannot be abandoned
     * mid-wait. From settings or gallery it returns to the main panel, and offline it finishes at
     * once.
     */
    @Override
    public final void onBackPressed() {
        if (adsLoadingView.getVisibility() == View.VISIBLE) return;
        if (currentView == 1 || currentView == 2) {
            showMainView();
            return;
        }
        // With a network available, leaving goes through an exit dialog instead of finishing, and
        // the dialog's buttons decide what follows.
        if (!Utils.isNetworkAvailable(this)) {
            finish();
        } else {
            AlertDialog exitDialog = null;
            // The parity of launchCount alternates the dialogs between launches: even counts show
            // the rate dialog, odd counts show the other-apps dialog. The first launch (count 1)
            // therefore shows the apps dialog.
            if (launchCount % 2 == 0) {
                AppCompatDialog dialog = currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    currentDialog = null;
                }
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.dialog_exit_rate, null, false);
                    builder.setView(view);
                    ImageView ivStarLeft = view.findViewById(R.id.iv_star_left);
                    ImageView ivRateBg = view.findViewById(R.id.iv_rate_bg);
                    RelativeLayout dialogLayout = view.findViewById(R.id.dialog_layout);
                    ivStarLeft.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_dialog_exit_rate, getTheme()));
                    dialogLayout.post(new RateDialogLayoutRunnable(this, ivRateBg, dialogLayout));
                    exitDialog = builder.create();
                    if (exitDialog.getWindow() != null) {
                        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                // As in showPurchasesDialog, currentDialog is overwritten even with null. Buttons
                // are wired only after show(), because findViewById on the dialog finds views once
                // it has been shown.
                currentDialog = exitDialog;
                if (exitDialog != null) {
                    exitDialog.show();
                    TextView tvYes = currentDialog.findViewById(R.id.tv_dialog_rate_yes);
                    LinearLayout btnDialog = currentDialog.findViewById(R.id.btn_dialog_rate);
                    if (tvYes != null && btnDialog != null) {
                        btnDialog.setOnClickListener(new RateOrVersionClickListener(0, this));
                        tvYes.setOnClickListener(new RateYesOrRandomClickListener(this, 0));
                    }
                }
            } else {
                AppCompatDialog dialog = currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    currentDialog = null;
                }
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.dialog_exit_apps, null, false);
                    builder.setView(view);
                    ImageView dialogApps = view.findViewById(R.id.iv_dialog_apps);
                    ImageView ivAppsBg = view.findViewById(R.id.iv_apps_bg);
                    RelativeLayout dialogLayout = view.findViewById(R.id.dialog_layout);
                    dialogApps.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_dialog_other_apps, getTheme()));
                    dialogLayout.post(new AppsDialogLayoutRunnable(this, ivAppsBg, dialogLayout));
                    exitDialog = builder.create();
                    if (exitDialog.getWindow() != null) {
                        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                currentDialog = exitDialog;
                if (exitDialog != null) {
                    exitDialog.show();
                    TextView tvYes = currentDialog.findViewById(R.id.tv_dialog_apps_install);
                    TextView tvNo = currentDialog.findViewById(R.id.tv_dialog_apps_cancel);
                    if (tvNo != null && tvYes != null) {
                        tvYes.setOnClickListener(new InstallOrGalleryClickListener(this, 0));
                        tvNo.setOnClickListener(new CancelOrVkClickListener(this, 0));
                    }
                }
            }
        }
    }

    /**
     * Sets up, in order: caches and the thumbnail thread, unlocked and bought parts, launch count
     * and gallery slots, then all views and listeners, restoring state or reading the widget
     * intent, the first render, billing, and finally ads.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The bitmap cache gets an eighth of the memory class in bytes. For example, a memory
        // class of 256 gives 256 * 1048576 / 8 = 33554432, which is 32 MB.
        int memCacheSize = am.getMemoryClass() * 1048576 / 8;
        bitmapCache = new BitmapLruCache(memCacheSize);
        Handler mainHandler = new Handler(getMainLooper());
        BitmapLruCache bitmapCache = this.bitmapCache;
        int imageSize = (int) getResources().getDimension(R.dimen.slave_thumb_height);
        int imageSecondSize = (int) getResources().getDimension(R.dimen.slave_thumb_width);
        // The thumbnail loader runs on its own thread, started here and posting back through a
        // main-looper handler. getLooper is called right after start, which waits until that
        // looper exists.
        ThumbnailLoader loader = new ThumbnailLoader<>(this, mainHandler, bitmapCache, imageSize, imageSecondSize);
        thumbnailLoader = loader;
        loader.listener = thumbnailListener;
        loader.start();
        thumbnailLoader.getLooper();
        // по умолчанию разблокированы первые 10 изображений
        ArrayList packUnlockedList = Preferences.instance.getUnlockedParts();
        // Seeding happens only when no unlocked list is stored. Each group contributes its first
        // min(size, 10) names, so a group of 25 unlocks 10 and a group of 6 unlocks all 6.
        if (packUnlockedList.size() == 0) {
            for (ImageItem item : (ArrayList<ImageItem>) App.imageItems) {
                List<String> itemList = new ArrayList<>();
                List<String> items = item.items;
                for (int i = 0; i < Math.min(items.size(), 10); i++) {
                    itemList.add(items.get(i));
                }
                packUnlockedList.addAll(itemList);
            }
            Preferences.instance.saveUnlockedParts(packUnlockedList);
        }
        // переносим купленные части в список разблокированных
        String boughtPartsString = Preferences.instance.preferences.getString("PREF_BOUGHT_PARTS", "");
        // Stored purchases are a Base64-encoded serialized list of BoughtPart. Decoding or type
        // failures are logged, and the list stays empty, so nothing is merged.
        List boughtPartList = new ArrayList<>();
        if (!TextUtils.isEmpty(boughtPartsString)) {
            try {
                byte[] bytes = Base64.decode(boughtPartsString, Base64.DEFAULT);
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                boughtPartList = (List) new ObjectInputStream(stream).readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Names from every bought part join the unlocked list without duplicates. The bought-parts
        // preference is then overwritten with an encoded empty list, so the same merge does not
        // repeat on later launches.
        if (boughtPartList != null && boughtPartList.size() > 0) {
            for (Object boughtPart : boughtPartList) {
                for (String name : ((BoughtPart) boughtPart).getFileNames()) {
                    if (!packUnlockedList.contains(name)) {
                        packUnlockedList.add(name);
                    }
                }
            }
            Preferences preferences = Preferences.instance;
            ArrayList emptyList = new ArrayList<>();
            String emptyListString;
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ObjectOutputStream objectStream = new ObjectOutputStream(stream);
                objectStream.writeObject(emptyList);
                objectStream.close();
                emptyListString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                emptyListString = null;
            }
            SharedPreferences.Editor editor = preferences.preferences.edit();
            editor.putString("PREF_BOUGHT_PARTS", emptyListString);
            editor.apply();
            Preferences.instance.saveUnlockedParts(packUnlockedList);
        }
        // The incremented count is written back at once, so each onCreate, including recreation
        // after rotation, advances it by one.
        launchCount = Preferences.instance.getInt(0, "PREF_APP_STARTED") + 1;
        Preferences.instance.putInt(launchCount, "PREF_APP_STARTED");

        // Saved gallery slots are restored from the same Base64 serialized-object format. If the
        // stored value is missing, undecodable or empty, PREF_SAVED_COUNT empty slots (default 4)
        // are created and saved.
        ArrayList savedLists = new ArrayList<>();
        String savedImagesString = Preferences.instance.preferences.getString("PREF_SAVED_IMAGES", "");
        if (!TextUtils.isEmpty(savedImagesString)) {
            List restoredLists = new ArrayList<>();
            try {
                byte[] bytes = Base64.decode(savedImagesString, Base64.DEFAULT);
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                restoredLists = (List) new ObjectInputStream(stream).readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            savedLists = new ArrayList<>(restoredLists);
        }
        savedImageLists = savedLists;
        if (savedImageLists.size() == 0) {
            for (int i = 0; i < Preferences.instance.getInt(4, "PREF_SAVED_COUNT"); i++) {
                savedImageLists.add(new ArrayList<>());
            }
            Preferences.instance.saveGalleryImages(savedImageLists);
        }

        mainView = findViewById(R.id.include_main);
        settingsView = findViewById(R.id.include_settings);
        galleryView = findViewById(R.id.include_gallery);
        adContainer = findViewById(R.id.ad_container);
        parentLayout = findViewById(R.id.parent_layout);

        adsLoadingView = findViewById(R.id.include_ads_loading);
        adsLoadingIcon = findViewById(R.id.iv_ads_loading);
        imageMain = findViewById(R.id.image_main);
        ImageView ivInApps = findViewById(R.id.iv_purchases);
        ivRate = findViewById(R.id.iv_rate);
        ivVk = findViewById(R.id.iv_vk);
        ivMenu = findViewById(R.id.iv_menu);
        ImageView ivClose = findViewById(R.id.iv_color_close);
        colorLayout = findViewById(R.id.color_layout);
        paletteLayout = findViewById(R.id.palette_layout);
        partsLayout = findViewById(R.id.parts_layout);
        ColorPickerView colorPickerView = findViewById(R.id.color_picker_view);
        ImageView ivReset = findViewById(R.id.iv_reset);
        ivSave = findViewById(R.id.iv_save);
        ivShare = findViewById(R.id.iv_share);
        ivRandom = findViewById(R.id.iv_random);
        ivSettings = findViewById(R.id.iv_settings);
        ivScreenRecord = findViewById(R.id.iv_screen_record);
        ivGallery = findViewById(R.id.iv_gallery);
        ivWallpaper = findViewById(R.id.iv_wallpaper);
        menuLayout = findViewById(R.id.menu_layout);
        BrightnessSlideBar brightnessSlideBar = findViewById(R.id.brightness_slide);
        // привязываем слайдер яркости к палитре
        colorPickerView.j = brightnessSlideBar;
        // The brightness bar and the colour picker are given references to each other. The
        // picker's preference name is copied to the bar only when the picker has one.
        brightnessSlideBar.b = colorPickerView;
        brightnessSlideBar.d();
        if (colorPickerView.getPreferenceName() != null) {
            brightnessSlideBar.setPreferenceName(colorPickerView.getPreferenceName());
        }

        ivScreenRecord.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_start_record, getTheme()));
        ivRandom.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_random, getTheme()));
        ivClose.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_close, getTheme()));
        ivReset.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_reset, getTheme()));
        ivInApps.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_purchases, getTheme()));

        ivRandom.setOnClickListener(new RateYesOrRandomClickListener(this, 1));
        ivMenu.setOnClickListener(new MenuClickListener(this));
        ivInApps.setOnClickListener(new CloseOrPurchasesClickListener(1, this));
        ivShare.setOnClickListener(new ShareClickListener(1, this));
        ivSave.setOnClickListener(new SaveOrInstagramClickListener(this, 1));
        ivWallpaper.setOnClickListener(new WallpaperOrYoutubeClickListener(this, 1));
        ivReset.setOnClickListener(new ResetOrTiktokClickListener(this, 1));
        ivClose.setOnClickListener(new ColorCloseOrSaveVideoClickListener(this, 1));
        colorPickerView.setColorListener(new ColorChangeListener(this));
        ivSettings.setOnClickListener(new SettingsClickListener(this, 1));
        ivGallery.setOnClickListener(new InstallOrGalleryClickListener(this, 1));
        ivVk.setOnClickListener(new CancelOrVkClickListener(this, 1));
        ivRate.setOnClickListener(new RateClickListener(this, 0));
        ivScreenRecord.setOnClickListener(new CloseOrRecordClickListener(this, 1));

        // Screen recording needs API 21, so the record button is hidden below it. The share
        // preview and recording setup further down are also limited to API 21 and higher.
        int sdk = Build.VERSION.SDK_INT;
        ivScreenRecord.setVisibility(sdk >= 21 ? View.VISIBLE : View.GONE);

        // For a Russian-language locale the Vk button fades in. Otherwise it is removed and the
        // other toolbar buttons are set INVISIBLE, which keeps their space in the layout.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            fadeInView(ivVk);
        } else {
            ivVk.setVisibility(View.GONE);
            ivSettings.setVisibility(View.INVISIBLE);
            ivShare.setVisibility(View.INVISIBLE);
            ivRate.setVisibility(View.INVISIBLE);
            ivSave.setVisibility(View.INVISIBLE);
            ivGallery.setVisibility(View.INVISIBLE);
            ivWallpaper.setVisibility(View.INVISIBLE);
        }

        // SettingsView
        View playSoundButton = findViewById(R.id.btn_settings_play_sounds);
        debugModeButton = findViewById(R.id.btn_settings_debug_mode);
        TextView versionText = findViewById(R.id.tv_version);
        soundsCheckBox = findViewById(R.id.cb_settings_play_sounds);
        CheckBox cbDebugMode = findViewById(R.id.cb_settings_debug_mode);
        ImageView ivSettingsBack = findViewById(R.id.iv_settings_toolbar_back);
        LinearLayout btnSpanCount = findViewById(R.id.btn_span_count);
        LinearLayout btnShareApp = findViewById(R.id.btn_share_app);
        LinearLayout btnRateApp = findViewById(R.id.btn_rate_app);
        LinearLayout btnPurchases = findViewById(R.id.btn_purchases);
        spanCountText = findViewById(R.id.tv_span_count);

        ivSettingsBack.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_arrow_back, getTheme()));
        ivSettingsBack.setOnClickListener(new SettingsClickListener(this, 0));
        btnSpanCount.setOnClickListener(new SpanOrSlotsClickListener(0, this));
        btnRateApp.setOnClickListener(new RateAppOrGalleryBackClickListener(this, 0));
        btnShareApp.setOnClickListener(new ShareAppClickListener(this, 1));
        btnPurchases.setOnClickListener(new PurchasesButtonClickListener(this, 1));
        playSoundButton.setOnClickListener(new PlaySoundsClickListener(1, this));
        soundsCheckBox.setOnClickListener(new SoundsCheckBoxClickListener(this, 0));
        cbDebugMode.setOnClickListener(new DebugCheckBoxClickListener(cbDebugMode));
        debugModeButton.setOnClickListener(new DebugModeClickListener(cbDebugMode));

        ((ImageView) findViewById(R.id.iv_settings_play_sounds)).setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_music_note, getTheme()));
        ((ImageView) findViewById(R.id.iv_settings_debug_mode)).setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_settings_debug, getTheme()));
        ((ImageView) findViewById(R.id.iv_settings_purchases)).setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_settings_purchases, getTheme()));
        ((ImageView) findViewById(R.id.iv_settings_rate)).setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_star, getTheme()));
        ((ImageView) findViewById(R.id.iv_settings_share)).setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_settings_share, getTheme()));
        versionText.setText("vc - 9 | vn - 1.0.9");
        versionText.setOnClickListener(new RateOrVersionClickListener(1, this));

        // синхронизируем отметки с текущими настройками
        soundsCheckBox.setChecked(Preferences.instance.getBoolean("PREF_PLAY_SOUNDS", true));
        // Both checkboxes show the stored values, with the same defaults the rest of the code
        // uses: sounds on, debug mode off.
        cbDebugMode.setChecked(Preferences.instance.getBoolean("PREF_DEBUG_MODE", false));

        // Gallery
        ImageView ivGalleryBack = findViewById(R.id.iv_gallery_toolbar_back);
        galleryRecycler = findViewById(R.id.gallery_recycler);
        Button btnAddSlots = findViewById(R.id.btn_add_slots);
        // The gallery grid has two columns. The add-slots button shares its listener class with
        // the span-count button, and the second argument picks the behaviour.
        galleryRecycler.setLayoutManager(new GridLayoutManager(2));
        btnAddSlots.setOnClickListener(new SpanOrSlotsClickListener(1, this));
        ivGalleryBack.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_arrow_back, getTheme()));
        ivGalleryBack.setOnClickListener(new RateAppOrGalleryBackClickListener(this, 1));

        // The ScreenRecorder helper is created only on API 21 to 28, because from API 29 recording
        // goes through ScreenRecorderService. Code reading screenRecordHelper relies on this
        // split.
        if (sdk >= 21) {
            if (sdk < 29) {
                screenRecordHelper = new ScreenRecorder(this, screenRecordListener);
            }
            // ShareView
            shareView = findViewById(R.id.share_view);
            videoLengthText = findViewById(R.id.tv_video_length);
            videoSizeText = findViewById(R.id.tv_video_size);
            ImageView shareClose = findViewById(R.id.iv_share_close);
            ImageView shareVideo = findViewById(R.id.iv_share_video);
            ImageView shareSave = findViewById(R.id.iv_save_video);
            ImageView shareFB = findViewById(R.id.iv_share_facebook);
            ImageView shareYT = findViewById(R.id.iv_share_youtube);
            ImageView shareInst = findViewById(R.id.iv_share_instagram);
            ImageView shareTT = findViewById(R.id.iv_share_tiktok);

            shareClose.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_close, getTheme()));
            shareVideo.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_video, getTheme()));
            shareSave.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_save, getTheme()));
            shareFB.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_fb, getTheme()));
            shareYT.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_yt, getTheme()));
            shareInst.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_inst, getTheme()));
            shareTT.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_share_tt, getTheme()));

            shareClose.setOnClickListener(new CloseOrPurchasesClickListener(0, this));

            // Each external share target is shown only if its app package is installed, and each
            // icon has its own click listener.
            shareYT.setVisibility(Utils.isAppInstalled(MainActivity.this, "com.google.android.youtube") ?
                    View.VISIBLE : View.GONE);

            shareFB.setVisibility(Utils.isAppInstalled(MainActivity.this, "com.facebook.katana") ?
                    View.VISIBLE : View.GONE);

            shareTT.setVisibility(Utils.isAppInstalled(MainActivity.this, "com.zhiliaoapp.musically") ?
                    View.VISIBLE : View.GONE);

            shareInst.setVisibility(Utils.isAppInstalled(MainActivity.this, "com.instagram.android") ?
                    View.VISIBLE : View.GONE);

            shareFB.setOnClickListener(new ShareClickListener(0, this));

            shareInst.setOnClickListener(new SaveOrInstagramClickListener(this, 0));

            shareYT.setOnClickListener(new WallpaperOrYoutubeClickListener(this, 0));

            shareTT.setOnClickListener(new ResetOrTiktokClickListener(this, 0));

            shareSave.setOnClickListener(new ColorCloseOrSaveVideoClickListener(this, 0));

            shareVideo.setOnClickListener(new ShareVideoClickListener(this));

            // Blink used while recording: opacity goes from 1 to 0 over 1000 ms and back,
            // repeating without end.
            blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
        }

        // главная галерея
        masterRecycler = findViewById(R.id.recyclerViewMaster);
        // Item animators are turned off on both lists, so rebinding, for example after unlocking,
        // updates cells in place without animation.
        masterRecycler.setItemAnimator(null);
        masterRecycler.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        // дополнительная галерея
        slaveRecycler = findViewById(R.id.recyclerViewSlave);
        slaveRecycler.setItemAnimator(null);
        // The parts grid uses PREF_SPAN_COUNT columns (default 4), the value the settings panel
        // shows through updateSpanCountText.
        slaveRecycler.setLayoutManager(new GridLayoutManager(Preferences.instance.getInt(4, "PREF_SPAN_COUNT")));

        // On recreation the panel, group index and the four interstitial flags come from the
        // bundle. The layers come from Preferences, because imageParts itself is not put into the
        // bundle.
        if (savedInstanceState != null) {
            interstitialSelectGroup = savedInstanceState.getBoolean("EXTRA_INTERSTITIAL_SELECT_GROUP", false);
            interstitialSelectRandom = savedInstanceState.getBoolean("EXTRA_INTERSTITIAL_SELECT_RANDOM", false);
            interstitialOpenSettings = savedInstanceState.getBoolean("EXTRA_INTERSTITIAL_OPEN_SETTINGS", false);
            interstitialOpenGallery = savedInstanceState.getBoolean("EXTRA_INTERSTITIAL_OPEN_GALLERY", false);
            masterPosition = savedInstanceState.getInt("EXTRA_MASTER_LIST_POS", 0);
            // Panels 1 and 2 are rebuilt like runPendingAction does, but without touching
            // pendingAction. Unknown values keep the initial currentView of 0 without calling
            // updateViewVisibility.
            int savedView = savedInstanceState.getInt("EXTRA_CURRENT_VIEW", 0);
            switch (savedView) {
                case 0:
                    showMainView();
                    break;
                case 1:
                    currentView = 1;
                    updateViewVisibility();
                    updateSpanCountText();
                    break;
                case 2:
                    currentView = 2;
                    updateViewVisibility();
                    showGalleryList();
                    break;
                default:
                    break;
            }
            ArrayList savedParts = Preferences.instance.getImageParts();
            imageParts = new ArrayList<>(savedParts);
            if (imageParts.size() == 0) {
                loadImageParts();
            }
        } else {
            showMainView();

            Intent intent = getIntent();
            // The WIDGET_OPEN action may carry the layer names to open. These replace the current
            // avatar and are saved at once; without the extra, the stored avatar is used.
            if (intent.getAction() != null && intent.getAction().equals("WIDGET_OPEN")) {
                imageParts = new ArrayList<>();
                List<String> keysArrayListName = intent.getStringArrayListExtra("WIDGET_OPEN");
                // если intent содержит сохраненное изображение, используем его
                if (keysArrayListName != null) {
                    for (String name : keysArrayListName) {
                        ImagePart imageData = new ImagePart(name);
                        imageParts.add(imageData);
                    }
                    Preferences.instance.saveImageParts(imageParts);
                } else { // в противном случае получаем изображение из хранилища
                    ArrayList savedParts = Preferences.instance.getImageParts();
                    imageParts = new ArrayList<>(savedParts);
                    if (imageParts.size() == 0) {
                        loadImageParts();
                    }
                }
            } else {
                ArrayList savedParts = Preferences.instance.getImageParts();
                imageParts = new ArrayList<>(savedParts);
                if (imageParts.size() == 0) {
                    loadImageParts();
                }
            }
        }
        // The first image is drawn synchronously on the UI thread, so the screen is not empty
        // while the first background render has not started yet.
        imageMain.setImageBitmap(Utils.createAvatarBitmap(this, imageParts, Utils.getImageWidth(), Utils.getImageHeight(), getResources().getConfiguration().orientation));
        List<String> imagePreviews = new ArrayList<>();
        for (ImageItem imageItem : (ArrayList<ImageItem>) App.imageItems) {
            imagePreviews.add(imageItem.preview);
        }
        // The group list shows each group's preview and uses adapter mode 0 with position -1.
        // showPartsList then fills the second list for masterPosition.
        PartsAdapter masterAdapter = new PartsAdapter(imagePreviews, this, 0, false, this.bitmapCache, -1);
        masterRecycler.setAdapter(masterAdapter);
        showPartsList();

        // Billing gets the application context, so the manager does not hold this activity.
        // Purchases are queried in onResume.
        billingManager = new BillingManager(this.getApplicationContext());
        billingManager.setListener(billingListener);

        // Once Yandex ads have been required, PREF_SHOULD_LOAD_YANDEX_ADS stays true, so later
        // launches keep using Yandex even if the check returns false.
        if (Utils.shouldUseYandexAds(this)) {
            Preferences.instance.putBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", true);
            useAdmob = false;
        } else if (Preferences.instance.getBoolean("PREF_SHOULD_LOAD_YANDEX_ADS", false)) {
            useAdmob = false;
        }

        androidx.lifecycle.k_2 lifecycle = e;
        // Provider objects are created only when ads have not been removed. With ads removed,
        // admobAds and yandexAds stay null, and showInterstitialAd and showRewardedAd skip
        // straight to their outcomes.
        if (useAdmob) {
            if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                admobAds = new AdmobAds(this, lifecycle);
                if (admobAds.listener == null) {
                    admobAds.listener = adsListener;
                }
            }
            if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false) && admobAds != null) {
                // предзагружаем рекламу и баннер
                adContainer.removeAllViews();
                admobAds.loadAds(this);
            }
        } else {
            if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                yandexAds = new YandexAds(this, lifecycle);
                if (yandexAds.listener == null) {
                    yandexAds.listener = adsListener;
                }
            }
            if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false) && yandexAds != null) {
                // предзагружаем рекламу и баннер
                adContainer.removeAllViews();
                yandexAds.loadAds(this);
            }
        }
    }

    /**
     * Releases everything onCreate set up: it stops the thumbnail thread, dismisses the tracked
     * dialog, empties the bitmap cache, ends the billing connection, releases the recorder on API
     * 21 to 28, deletes recorded videos in the cache and cancels both ad timeouts.
     */
    @Override
    public final void onDestroy() {
        // Pending thumbnail requests are dropped and the listener is detached before quit, so no
        // thumbnail is delivered to a destroyed activity.
        ThumbnailLoader<RecyclerView.b0_2> loader = thumbnailLoader;
        if (loader != null) {
            loader.listener = null;
            loader.requestHandler.removeMessages(0);
            loader.requestMap.clear();
            loader.quit();
        }
        AppCompatDialog dialog = currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            currentDialog = null;
        }
        bitmapCache.evictAll();
        releaseResources();
        BillingManager manager = billingManager;
        if (manager != null) {
            Log.i("BillingManager", "Destroying the manager.");
            BillingClient billingClient = manager.billingClient;
            // The connection is ended only when the client reports ready. The field is then
            // cleared so the ended client is not used again.
            if (billingClient != null && billingClient.isReady()) {
                manager.billingClient.endConnection();
                manager.billingClient = null;
            }
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21 && sdk < 29) {
            MediaRecorder mediaRecorder = screenRecordHelper.mediaRecorder;
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        }
        if (sdk >= 21) {
            // удаляем временные видеофайлы
            File videoDirectory = new File(getCacheDir(), "video");
            // Temporary recordings under cache/video are deleted one by one. The directory itself
            // is left in place.
            if (videoDirectory.exists() && videoDirectory.listFiles() != null && videoDirectory.listFiles().length > 0) {
                File[] files = videoDirectory.listFiles();
                for (File file : files) {
                    file.delete();
                }
            }
        }
        // Both ad timeouts are removed, so a pending fallback does not run its deferred step or
        // unlock after destruction.
        Handler handler = uiHandler;
        handler.removeCallbacks(interstitialTimeout);
        handler.removeCallbacks(rewardedTimeout);
        super.onDestroy();
    }

    /**
     * Pausing stops thumbnail delivery, dismisses the tracked dialog and, through
     * releaseResources, detaches listeners and stops any recording. onResume restores the
     * listeners.
     */
    @Override
    public final void onPause() {
        ThumbnailLoader<RecyclerView.b0_2> loader = thumbnailLoader;
        if (loader != null) {
            loader.listener = null;
            loader.requestHandler.removeMessages(0);
            loader.requestMap.clear();
        }
        AppCompatDialog dialog = currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            currentDialog = null;
        }
        releaseResources();
        super.onPause();
    }

    /**
     * Each granted permission continues the action that asked for it. 0 in grantResults is
     * PERMISSION_GRANTED. A denied or empty result passes error_permission to k_2.b.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // 101 saves the avatar, 102 saves the previewed video at lastImagePath, 103 opens
                // the image picker and 105 launches the camera.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    saveImage();
                    break;
                }
                kotlinx.coroutines.internal.k_2.b(this, R.string.error_permission, 1);
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    Utils.saveVideo(this, lastImagePath);
                    break;
                }
                kotlinx.coroutines.internal.k_2.b(this, R.string.error_permission, 1);
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    pickImage();
                    break;
                }
                kotlinx.coroutines.internal.k_2.b(this, R.string.error_permission, 1);
                break;
            case 105:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    launchCamera();
                    break;
                }
                kotlinx.coroutines.internal.k_2.b(this, R.string.error_permission, 1);
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reattaches the listeners detached in onPause and asks billing for current purchases. A
     * pending rating reward set during the pause is granted here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ThumbnailLoader<RecyclerView.b0_2> loader = thumbnailLoader;
        if (loader != null) {
            loader.listener = thumbnailListener;
        }
        BillingManager manager = billingManager;
        // Purchases are queried through executeServiceRequest on every resume, so purchases made
        // outside the app are seen when the user returns.
        manager.executeServiceRequest(new QueryPurchasesRunnable(manager));
        AdmobAds ads = admobAds;
        if (ads != null && ads.listener == null) {
            ads.listener = adsListener;
        }
        YandexAds yandex = yandexAds;
        if (yandex != null && yandex.listener == null) {
            yandex.listener = adsListener;
        }
        RenderTask task = renderTask;
        if (task != null && task.listener == null) {
            task.listener = renderListener;
        }
        if (billingManager != null) {
            billingManager.setListener(billingListener);
        }
        // ratedLockedItem is set elsewhere before the user leaves to rate. On return the rating
        // preference is reset and the current group, or the gallery slots, are unlocked once.
        if (ratedLockedItem) {
            Preferences.instance.putBoolean("PREF_LOCKED_ITEM_RATING", false);
            unlockBoughtItems();
            ratedLockedItem = false;
        }
    }

    /**
     * These keys match the ones onCreate reads when restoring, so the same panel, group and flags
     * come back after recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("EXTRA_CURRENT_VIEW", currentView);
        bundle.putInt("EXTRA_MASTER_LIST_POS", masterPosition);
        bundle.putBoolean("EXTRA_INTERSTITIAL_SELECT_GROUP", interstitialSelectGroup);
        bundle.putBoolean("EXTRA_INTERSTITIAL_SELECT_RANDOM", interstitialSelectRandom);
        bundle.putBoolean("EXTRA_INTERSTITIAL_OPEN_SETTINGS", interstitialOpenSettings);
        bundle.putBoolean("EXTRA_INTERSTITIAL_OPEN_GALLERY", interstitialOpenGallery);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Thumbnail delivery is stopped here too, without dismissing dialogs or stopping recording,
     * which onPause already handled.
     */
    @Override
    public final void onStop() {
        ThumbnailLoader<RecyclerView.b0_2> loader = thumbnailLoader;
        if (loader != null) {
            loader.listener = null;
            loader.requestHandler.removeMessages(0);
            loader.requestMap.clear();
        }
        super.onStop();
    }

    /**
     * Tints the layer of the current group and, for a two-layer part, its child layer. Nothing
     * happens when the layer is empty; otherwise the change is saved and re-rendered.
     */
    public final void changeColor(final int selectedColor) {
        if (imageParts.size() == 0) {
            return;
        }
        int i = masterPosition;
        // корректируем индекс с учетом дополнительных слоев
        ArrayList duplicatesInfo = App.layerOffsets;
        // App.layerOffsets lists group positions after which an extra layer exists. For each
        // offset at or below the running index, the index grows by one. Example: offsets [3, 5]
        // and masterPosition 4 give 4 → 5 → 6. A position below the first offset stays as it is.
        if (duplicatesInfo != null && duplicatesInfo.size() != 0) {
            int duplicateIteratorStart = (int) duplicatesInfo.get(0);
            if (i >= duplicateIteratorStart) {
                for (Object item : duplicatesInfo) {
                    int duplicateIteratorNew = (int) item;
                    if (i >= duplicateIteratorNew) {
                        i++;
                    }
                }
            }
        }
        ImagePart selectedImage = null;
        try {
            // устанавливаем новый цвет
            selectedImage = (ImagePart) imageParts.get(i);
            // A missing layer or a layer without an image returns early, so selecting a colour on
            // an empty layer neither saves nor re-renders.
            if (selectedImage != null && selectedImage.getImageName() != null) {
                selectedImage.setColor(selectedColor);
                // The child index is read like in clearChildLayer, for example 5.1_7.1.png tints
                // index 6 too, so both halves of the part get the same colour.
                if (selectedImage.getImageName().contains("_")) {
                    String imageName = selectedImage.getImageName().substring(selectedImage.getImageName().indexOf("_") + 1);
                    String layerPosString = imageName.substring(0, imageName.indexOf("."));
                    ((ImagePart) imageParts.get(Integer.parseInt(layerPosString) - 1)).setColor(selectedColor);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // The report includes the adjusted index and the selected layer's name, or - if the
            // lookup failed. The method returns without saving or rendering.
            e.printStackTrace();
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < imageParts.size(); j++) {
                builder.append(((ImagePart) imageParts.get(j)).getImageName());
                if ((j + 1) < imageParts.size()) {
                    builder.append(" : ");
                }
            }
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("Application", "albetra.sample_dev.avatarsmaker");
            eventParams.put("Version", "1.0.9 - 9");
            eventParams.put("Current layer", i);
            eventParams.put("Current name", selectedImage != null ? selectedImage.getImageName() : "-");
            eventParams.put("Exception", e.getClass().getSimpleName());
            eventParams.put("Error message", e.getMessage());
            eventParams.put("Images list", builder.toString());
            YandexMetrica.reportEvent("ChangeColor set image", eventParams);
            return;
        }
        Preferences.instance.saveImageParts(imageParts);
        renderImage();
    }

    /**
     * Shows an interstitial before pendingAction runs. With ads removed or no provider object, the
     * action runs immediately; with a ready ad it is shown; otherwise showInterstitialThenAct
     * loads one and arms the 5-second fallback.
     */
    public final void showInterstitialAd() {
        if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
            AdmobAds ads = admobAds;
            if (ads != null || yandexAds != null) {
                if (useAdmob) {
                    // For AdMob, ready means a non-null interstitialAd; the ad-removed preference
                    // is checked again before show.
                    if (ads != null && !(Preferences.instance.getBoolean("PREF_AD_REMOVED", false) || ads.interstitialAd == null)) {
                        AdmobAds admob = admobAds;
                        if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                            InterstitialAd interstitialAd = admob.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.show(this);
                            }
                        }
                    } else {
                        showInterstitialThenAct();
                    }
                } else {
                    YandexAds yandex = yandexAds;
                    if (yandex != null) {
                        // For Yandex, ready also requires isLoaded(). A missing or unloaded ad
                        // falls through to showInterstitialThenAct.
                        boolean loaded = !(Preferences.instance.getBoolean("PREF_AD_REMOVED", false)
                                || yandex.interstitialAd == null
                                || !yandex.interstitialAd.isLoaded());
                        if (loaded) {
                            if (Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                                return;
                            }
                            com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd = yandexAds.interstitialAd;
                            if (interstitialAd == null) {
                                return;
                            }
                            interstitialAd.show();
                            return;
                        }
                    }
                    showInterstitialThenAct();
                }
                return;
            }
        }
        // Reached only when ads are removed or neither provider object exists, so the deferred
        // step is not delayed.
        runPendingAction();
    }

    /**
     * Performs the step saved in pendingAction and records that it ran in the matching
     * interstitial flag. The reset to -1 afterwards means a second call, for example from the
     * timeout after an ad path, does nothing.
     */
    public final void runPendingAction() {
        switch (pendingAction) {
            case 5:
                randomizeParts();
                interstitialSelectRandom = true;
                break;
            case 4:
                showPartsList();
                interstitialSelectGroup = true;
                break;
            case 3:
                currentView = 1;
                updateViewVisibility();
                updateSpanCountText();
                interstitialOpenSettings = true;
                break;
            case 2:
                currentView = 2;
                updateViewVisibility();
                showGalleryList();
                interstitialOpenGallery = true;
                break;
            default:
                break;
        }
        pendingAction = -1;
    }

    /**
     * Rewarded counterpart of showInterstitialAd with the same provider and readiness checks. The
     * rewarded ad is shown with a RewardListener built on the AdMob object, and the fallback path
     * is showRewardedThenAct.
     */
    public final void showRewardedAd() {
        if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
            AdmobAds ads = admobAds;
            if (ads != null || yandexAds != null) {
                if (useAdmob) {
                    if (ads != null && !(Preferences.instance.getBoolean("PREF_AD_REMOVED", false) || ads.rewardedAd == null)) {
                        AdmobAds admob = admobAds;
                        if (!Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                            RewardedAd rewardedAd = admob.rewardedAd;
                            if (rewardedAd != null) {
                                rewardedAd.show(this, new RewardListener(admob));
                            }
                        }
                    } else {
                        showRewardedThenAct();
                    }
                } else {
                    YandexAds yandex = yandexAds;
                    if (yandex != null) {
                        boolean loaded = !(Preferences.instance.getBoolean("PREF_AD_REMOVED", false)
                                || yandex.rewardedAd == null
                                || !yandex.rewardedAd.isLoaded());
                        if (loaded) {
                            if (Preferences.instance.getBoolean("PREF_AD_REMOVED", false)) {
                                return;
                            }
                            com.yandex.mobile.ads.rewarded.RewardedAd rewardedAd = yandexAds.rewardedAd;
                            if (rewardedAd == null) {
                                return;
                            }
                            rewardedAd.show();
                            return;
                        }
                    }
                    showRewardedThenAct();
                }
                return;
            }
        }
        // With ads removed or no provider object, the reward is granted at once.
        unlockBoughtItems();
    }

    /**
     * Builds a new avatar with one random part per group, plus the child layer of any two-layer
     * pick, then sorts, checks, saves and renders it like loadImageParts does.
     */
    public final void randomizeParts() {
        ivRandom.setEnabled(false);
        imageParts = new ArrayList<>();
        // получить список разблокированных частей
        ArrayList packUnlockedList = Preferences.instance.getUnlockedParts();
        for (int i = 0; i < App.imageItems.size(); i++) {
            ImageItem imageItem = (ImageItem) App.imageItems.get(i);
            List<String> randomList;
            Random random = new Random();
            // Any group can use all its parts when ads are removed, packs are unlocked,
            // interstitialPending is true, or the group has fewer than 10 items, because seeding
            // unlocks the first 10 of each group anyway.
            if (Preferences.instance.getBoolean("PREF_AD_REMOVED", false)
                    || Preferences.instance.getBoolean("PREF_UNLOCKED_PACKS", false)
                    || interstitialPending
                    || imageItem.items.size() < 10) {
                randomList = new ArrayList<>(imageItem.items);
            } else if (packUnlockedList.size() > 0) {
                // выбираем только из разблокированных частей этой группы
                List<String> packUnlockedListCopy = new ArrayList<>();
                for (Object name : packUnlockedList) {
                    String namePart = ((String) name).substring(0, ((String) name).indexOf("."));
                    // A name belongs to the group when its text before the first dot equals that
                    // of the group's preview; for example 3.14.1.png matches preview 3.0.png.
                    if (namePart.equals(imageItem.preview.substring(0, imageItem.preview.indexOf(".")))) {
                        packUnlockedListCopy.add((String) name);
                    }
                }
                randomList = new ArrayList<>(packUnlockedListCopy);
            } else {
                randomList = new ArrayList<>(imageItem.items);
            }
            // A new Random is created for each group, and one index in 0 to size-1 of the chosen
            // list is drawn.
            ImagePart imageData = new ImagePart(randomList.get(random.nextInt(randomList.size())));
            imageParts.add(imageData);
            // The child of a two-layer pick is added right after it, as loadImageParts does, so
            // both slots are filled before sorting.
            if (imageData.getImageName().contains("_")) {
                String name = imageData.getImageName().substring(imageData.getImageName().indexOf("_") + 1);
                imageData = new ImagePart(name);
                imageParts.add(imageData);
            }
        }
        // The same sort and check as in loadImageParts run before saving, so positional lookups in
        // updateLayer and changeColor see the usual layout.
        Utils.sortImageParts(imageParts);
        Utils.checkImageParts(imageParts);
        Preferences.instance.saveImageParts(imageParts);
        renderImage();
    }

    /**
     * Shared by onPause and onDestroy. It detaches ad, render and billing listeners, so no
     * callback reaches a paused activity, and stops any recording through the path for the current
     * API level.
     */
    public final void releaseResources() {
        // отключаем слушатели
        if (admobAds != null && admobAds.listener != null) {
            admobAds.listener = null;
        }
        if (yandexAds != null && yandexAds.listener != null) {
            yandexAds.listener = null;
        }
        // From API 29 recording is stopped through the bound service, if there is one, and
        // recording is cleared and the record icon reset here. On API 21 to 28 the helper is
        // stopped when its own flag says it is recording.
        if (Build.VERSION.SDK_INT >= 29) {
            if (recording) {
                if (screenRecorderService != null) {
                    screenRecorderService.stopRecording();
                }
                recording = false;
                resetRecordIcon();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ((screenRecordHelper).recording) {
                (screenRecordHelper).stop();
            }
        }
        if (renderTask != null) {
            renderTask.listener = null;
        }
        if (billingManager != null) {
            billingManager.listener = null;
        }
    }

    /**
     * Restores the start-record icon and clears any running animation, such as the recording
     * blink, from the button.
     */
    public final void resetRecordIcon() {
        ivScreenRecord.setImageDrawable(VectorDrawables.create(getResources(), R.drawable.ic_start_record, getTheme()));
        ivScreenRecord.clearAnimation();
    }
}
