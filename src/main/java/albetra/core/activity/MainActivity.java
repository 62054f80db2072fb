/*
 * Hosts a main (avatar creator) screen and an editor screen taken from the inflated layout, plus
 * overlay screens (settings, gallery, premium, profile, crop, store) that setDataScreen adds to
 * and removes from a shared FrameLayout by tag. The avatar lives in selectedParts:
 * assignImageToPart, applyPartColor and the restore paths change it, persist it through
 * PurchaseState, and redraw it with a RenderTask. Save tasks write the avatar or the editor bitmap
 * into gallery slots kept in a TreeMap. Background tasks report back through callbacks that are
 * detached when a newer task starts or in onDestroy. onCreate must build screenBinding before the
 * other methods run, since they reach their views through it. onSaveInstanceState and the bundle
 * branch of onCreate round-trip screen ids, editor state and ad counters.
 */
package albetra.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.App;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;
import albetra.image_editor.widget.frames_picker.FramesPicker;
import albetra.image_editor.widget.image_editor.ImageEditor;
import albetra.image_editor.widget.sticker_picker.StickerPicker;
import albetra.utils.cropper.CropImageOptions;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import io.github.japskiddin.screenrecorder.ScreenRecorder;
import io.github.japskiddin.screenrecorder.service.ScreenRecorderService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.WeakHashMap;

import unnamed.ActivityActionRunnable;
import unnamed.AdCallback;
import unnamed.AdLoader;
import unnamed.AdapterNotifier;
import unnamed.BarStyle;
import unnamed.BaseScreenView;
import com.android.billingclient.api.BillingClient;
import unnamed.BillingManager;
import unnamed.ClickCallback;
import unnamed.ColorFilterAdapter;
import unnamed.ColorFilterListener;
import unnamed.ColorListener;
import unnamed.ColorPanelBinding;
import unnamed.CropListener;
import unnamed.CropRequest;
import unnamed.CropScreenView;
import albetra.utils.cropper.CropImageView;
import unnamed.CropViewModel;
import unnamed.Diagnostics;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.DialogHandle;
import unnamed.DialogParams;
import unnamed.DismissListener;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EdgeToEdgeHelper;
import unnamed.EdgeToEdgeView;
import unnamed.EditorHolder;
import unnamed.EditorPurchases;
import unnamed.EditorAction;
import unnamed.EditorCallbacks;
import unnamed.EditorSettingsBinding;
import unnamed.EditorScreenBinding;
import unnamed.FieldTypeUtil;
import unnamed.GalleryAdapter;
import unnamed.PartsPanelBinding;
import unnamed.GalleryFragment;
import unnamed.ImageEditorListener;
import unnamed.ImageHelper;
import unnamed.ImageListAdapter;
import unnamed.ItemClickListener;
import unnamed.CrashUploadFactory;
import unnamed.InterstitialCallback;
import unnamed.BackPressedCallback;
import unnamed.LoadRunnable;
import unnamed.MediaStopListener;
import unnamed.AppExecutors;
import unnamed.LoadingBinding;
import unnamed.MainActivityResultHandler;
import unnamed.MainBinding;
import unnamed.MainScreenBinding;
import unnamed.MainViewModel;
import unnamed.MenuBinding;
import unnamed.NightModeDetector;
import unnamed.ParcelUtils;
import unnamed.PopupHelper;
import unnamed.PrefsStore;
import unnamed.PremiumScreen;
import unnamed.ProductPrices;
import unnamed.ProfileScreen;
import unnamed.PurchaseManager;
import unnamed.PurchaseState;
import unnamed.RecorderListener;
import unnamed.RenderTask;
import unnamed.ResultCallback;
import unnamed.SaveTaskRunnable;
import unnamed.SavedImagesLoader;
import unnamed.SettingsFilterListener;
import unnamed.SettingsScreen;
import unnamed.SlotAction;
import unnamed.StoreListener;
import unnamed.StoreScreen;
import unnamed.StoreViewModel;
import unnamed.ActivityScreenListener;
import unnamed.ThumbnailCache;
import unnamed.ImageSaveTask;
import unnamed.TouchRunnable;
import unnamed.ViewFinder;
import unnamed.WindowStyleApplier;
import unnamed.EdgeToEdgeApi35;

/**
 * Main activity of the app.
 * Hosts the creator (main) screen, the editor screen and the overlay screens
 * (settings, gallery, premium, profile, crop and store).
 */
public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    // Constants
    private static final String EXTRA_CURRENT_VIEW = "EXTRA_CURRENT_VIEW";
    /**
     * Like EXTRA_CURRENT_VIEW, the five *_FROM keys below store FieldTypeUtil ordinals of screen
     * ids rather than the ids themselves, and onCreate maps them back through
     * FieldTypeUtil.values(8). The category position is stored unchanged.
     */
    private static final String EXTRA_CATEGORY_LIST_POS = "EXTRA_CATEGORY_LIST_POS";
    private static final String EXTRA_PREMIUM_FROM = "EXTRA_PREMIUM_FROM";
    private static final String EXTRA_PROFILE_FROM = "EXTRA_PROFILE_FROM";
    private static final String EXTRA_STORE_FROM = "EXTRA_STORE_FROM";
    private static final String EXTRA_EDITOR_FROM = "EXTRA_EDITOR_FROM";
    private static final String EXTRA_CROP_FROM = "EXTRA_CROP_FROM";
    /**
     * Stores the BillingManager prices HashMap as a Serializable. On restore, a missing or empty
     * map makes onCreate fill the prices from ProductPrices.DEFAULTS instead.
     */
    private static final String EXTRA_PRODUCT_PRICES = "EXTRA_PRODUCT_PRICES";
    private static final String EXTRA_EDITOR_IMAGE_KEY = "EXTRA_EDITOR_IMAGE_KEY";
    private static final String EXTRA_EDITOR_IMAGE_PATH = "EXTRA_EDITOR_IMAGE_PATH";
    private static final String EXTRA_EDITOR_MODE = "EXTRA_EDITOR_MODE";
    private static final String EXTRA_SELECTED_COLOR_FILTER = "EXTRA_SELECTED_COLOR_FILTER";
    /**
     * Hold the shown-interstitial count and the last show time. closeGalleryWithInterstitial
     * checks them for its limit of 3 ads and its 180000 ms gap, so saving them keeps both limits
     * across re-creation.
     */
    private static final String EXTRA_INTERSTITIALS_COUNT = "EXTRA_INTERSTITIALS_COUNT";
    private static final String EXTRA_INTERSTITIAL_COOLDOWN = "EXTRA_INTERSTITIAL_COOLDOWN";
    /**
     * Together with the image key, path and mode keys, this lets the ImageEditor resume its
     * gallery index, pending path, edit mode and unsaved flag after re-creation.
     */
    private static final String EXTRA_EDITOR_IS_CHANGED = "EXTRA_EDITOR_IS_CHANGED";

    /**
     * Maximum touch duration for which the click animation is shown
     */
    private static final int CLICK_TIME_INTERVAL = 200;

    /**
     * Main view binding
     */
    public MainBinding screenBinding;

    public String selectedImageName;

    /**
     * Path of the last recorded video (RecorderListener sets it; saving and sharing read it)
     */
    public String lastVideoPath;

    /**
     * Manages the purchases and the product prices
     */
    public BillingManager purchaseManager;

    /**
     * In-memory thumbnail cache sized in onCreate to an eighth of the maximum heap, counted in
     * KiB. Both image list adapters share it, and onDestroy empties it with evictAll.
     */
    public ThumbnailCache thumbnailCache;

    /**
     * Manages the ads loading and showing
     */
    public PurchaseManager adManager;

    /**
     * Screen recording functionality
     */
    public ScreenRecorder mScreenRecorder;

    /**
     * The only save task allowed to report back. Before a new save starts, the old one loses its
     * callback and activity reference, and this field is replaced.
     */
    public ImageSaveTask imageSaveTask;
    /**
     * Loader for the stored gallery images started in onCreate. It follows the same detach rule as
     * imageSaveTask and is detached again in onDestroy.
     */
    public SavedImagesLoader savedImagesLoader;
    /**
     * One preview entry per category, in App.imageItems order. Its selectedPosition follows
     * categoryListPos on restore.
     */
    public ImageListAdapter previewAdapter;
    /**
     * Names of the current category, preceded by the control entries "delete" and "color", and by
     * "image background" for category 0. updatePartsList refills it.
     */
    public ImageListAdapter partsAdapter;

    /**
     * View model of the creator (main) screen
     */
    public MainViewModel viewModel;

    /**
     * Time of the last touch down
     */
    public long lastTouchTime;

    /**
     * Position of the last selected category
     */
    public int categoryListPos;

    public int savedListPos;

    /*
    Screen ids: 1 main, 2 settings, 3 gallery, 4 premium, 5 profile, 6 crop, 7 store, 8 editor.
    */

    /**
     * Current displayed screen
     */
    public int currentScreen;

    /**
     * Screen which opened the Premium screen
     */
    public int premiumFromScreen;

    /**
     * Screen which opened the Profile screen
     */
    public int profileFromScreen;

    /**
     * Screen which opened the Store screen
     */
    public int storeFromScreen;

    /**
     * Screen which opened the Editor screen
     */
    public int editorFromScreen;

    /**
     * Screen which opened the Crop screen
     */
    public int cropFromScreen;

    /**
     * What to do when the requested permission is granted: 1 nothing, 2 save the video, 3 take a
     * photo, 4 save the gallery image
     */
    public int pendingPermissionAction;

    /**
     * If set, the bought item dialog is shown on the next resume
     */
    public boolean showRateOnReturnMainActivity;

    /**
     * If set, the export runs again after the empty slots were added
     */
    public boolean exportAfterSlotsAdded;

    /**
     * Current selected parts to show
     */
    public final ArrayList<ImagePart> selectedParts;

    public String pendingImageName;

    /**
     * Taps on the version row of the Settings screen; 5 show the debug options
     */
    public int versionTapCount;
    /**
     * The preview render in progress. renderPreview and onDestroy cancel it, clear its callback
     * and queue, and set this field to null.
     */
    public RenderTask currentRenderTask;
    public RenderTask spareRenderTask;
    /**
     * Added to the OnBackPressedDispatcher in onCreate with this activity as owner, so it handles
     * system back only while the activity is at least started.
     */
    public final BackPressedCallback backPressedCallback;
    /**
     * These launchers are all registered in the constructor, before the activity is created, as
     * the Activity Result API requires. Each one sends its result to a MainActivityResultHandler
     * that carries its own number.
     */
    public final ActivityResultLauncher screenCaptureLauncher;
    public final ActivityResultLauncher notificationPermissionLauncher;
    public final ActivityResultLauncher videoFolderLauncher;
    public final ActivityResultLauncher imageFolderLauncher;
    public final ActivityResultLauncher documentLauncher;
    public final ActivityResultLauncher takePhotoLauncher;
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Passed to PurchaseManager in onCreate. onDestroy detaches it through the manager's listener
     * field and then clears that field.
     */
    public final AdCallback adListener;
    /**
     * Set as the ScreenRecorder callback in onCreate and removed from it in onDestroy. The
     * recorder's service is not stopped at that point.
     */
    public final RecorderListener screenRecorderListener;

    public MainActivity() {
        // AppCompatActivity's constructor registers its own saved-state provider and context listener.
        lastTouchTime = 0L;
        categoryListPos = 0;
        savedListPos = 0;
        // currentScreen and every *FromScreen start at 1, the main screen, so closing a screen
        // whose opener was never recorded returns to main. pendingPermissionAction 1 means no
        // action waits for a permission.
        currentScreen = 1;
        premiumFromScreen = 1;
        profileFromScreen = 1;
        storeFromScreen = 1;
        editorFromScreen = 1;
        cropFromScreen = 1;
        pendingPermissionAction = 1;
        showRateOnReturnMainActivity = false;
        exportAfterSlotsAdded = false;
        selectedParts = new ArrayList<>();
        pendingImageName = null;
        currentRenderTask = null;
        spareRenderTask = null;
        backPressedCallback = new BackPressedCallback(this);
        // Handler numbers per launcher: 2 screen capture, 3 notification permission, 4 video
        // folder, 5 image folder, 6 picked content, 7 photo and 8 the general permission. onCreate
        // uses 0 and 1 of the same handler class for the parts and preview adapters.
        ActivityResultContract captureContract = new ActivityResultContracts.StartActivityForResult();
        screenCaptureLauncher = registerForActivityResult(captureContract, new MainActivityResultHandler(this, 2));
        ActivityResultContract notificationContract = new ActivityResultContracts.RequestPermission();
        notificationPermissionLauncher = registerForActivityResult(notificationContract, new MainActivityResultHandler(this, 3));
        ActivityResultContract videoFolderContract = new ActivityResultContracts.OpenDocumentTree();
        videoFolderLauncher = registerForActivityResult(videoFolderContract, new MainActivityResultHandler(this, 4));
        ActivityResultContract imageFolderContract = new ActivityResultContracts.OpenDocumentTree();
        imageFolderLauncher = registerForActivityResult(imageFolderContract, new MainActivityResultHandler(this, 5));
        ActivityResultContract documentContract = new ActivityResultContracts.GetContent();
        documentLauncher = registerForActivityResult(documentContract, new MainActivityResultHandler(this, 6));
        ActivityResultContract takePhotoContract = new ActivityResultContracts.TakePicture();
        takePhotoLauncher = registerForActivityResult(takePhotoContract, new MainActivityResultHandler(this, 7));
        ActivityResultContract permissionContract = new ActivityResultContracts.RequestPermission();
        permissionLauncher = registerForActivityResult(permissionContract, new MainActivityResultHandler(this, 8));
        adListener = new AdCallback(this);
        screenRecorderListener = new RecorderListener(this);
    }

    /**
     * Increases the counter stored under the given key and refreshes the profile screen.
     */
    public final void incrementCounter(String key) {
        // An unset counter reads as 0, so the first call stores 1; a stored 4 becomes 5. The value
        // is written back under the same key through PrefsStore.putInt.
        CrashUploadFactory holder = PurchaseState.cache;
        int count = holder.getInstance().getIntPref(0, key) + 1;
        ((PrefsStore) holder.getInstance().prefs).putInt(count, key);
        // Only an attached profile view is refreshed. findScreenView returns null when no view has
        // the tag, and the instanceof check then skips the update.
        BaseScreenView profileScreen = findScreenView("SCREEN_PROFILE");
        if (profileScreen instanceof ProfileScreen) {
            ((ProfileScreen) profileScreen).updateDonateCounters();
        }
    }

    /**
     * Rebuilds the selected parts list from the first item of each category.
     */
    public final void rebuildSelectedParts() {
        // The list is cleared in place, not replaced, because selectedParts is final and
        // renderPreview hands this same list to its RenderTask.
        ArrayList<ImagePart> parts = selectedParts;
        parts.clear();
        for (ImageItem item : App.imageItems) {
            for (String itemName : item.getItems()) {
                // Only the first variant of each part, a name ending in ".1.png", is taken. A name
                // containing "_" also adds its right half: a name like "2.1_5.1.png" adds both
                // itself and "5.1.png", so the split partner gets its own entry.
                if (itemName.endsWith(".1.png")) {
                    parts.add(new ImagePart(itemName));
                    if (itemName.contains("_")) {
                        String itemNameRight = itemName.substring(itemName.indexOf("_") + 1);
                        parts.add(new ImagePart(itemNameRight));
                    }
                }
            }
        }
        ImageHelper.moveSavedToFront(parts);
        // moveSavedToFront sorts the parts, and the placeholders keep each part at the index of its
        // number, as the widget's default list does.
        ImageHelper.insertPlaceholders(parts);
        // The rebuilt list is persisted at once, so the next restoreSavedState decodes a non-empty
        // state instead of rebuilding again.
        PurchaseState.cache.getInstance().saveState(parts);
    }

    /**
     * Starts the Gallery screen custom view.
     */
    public final void showGalleryScreen() {
        // Any old view tagged SCREEN_GALLERY is removed before a new one is attached, so repeated
        // calls do not stack gallery views in the container.
        removeScreenView("SCREEN_GALLERY");
        GalleryFragment galleryScreen = new GalleryFragment(this);
        galleryScreen.attachTo((FrameLayout) screenBinding.screensContainer);
        galleryScreen.setListener(new RecorderListener(this));
        // The new overlay gets show() only while the main record button is selected, which
        // startRecordingUi sets and stopRecordingUi clears; otherwise hide() is called. The
        // settings, profile, crop and store builders follow the same rule.
        if (((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).recordButton).isSelected()) {
            galleryScreen.show();
            return;
        }
        galleryScreen.hide();
    }

    /**
     * Starts the Premium screen custom view.
     */
    public final void showPremiumScreen() {
        // Unlike the other overlays, the premium view gets no show or hide call here, and neither
        // startRecordingUi nor stopRecordingUi touches it.
        removeScreenView("SCREEN_PREMIUM");
        PremiumScreen premiumContainer = new PremiumScreen(this);
        premiumContainer.attachTo((FrameLayout) screenBinding.screensContainer);
        premiumContainer.setListener(new AdCallback(this));
    }

    /**
     * Starts the Profile screen custom view.
     */
    public final void showProfileScreen() {
        removeScreenView("SCREEN_PROFILE");
        ProfileScreen profileContainer = new ProfileScreen(this);
        profileContainer.attachTo((FrameLayout) screenBinding.screensContainer);
        // ActivityScreenListener gets this activity, the view, the number 11 and false. The
        // settings screen in setDataScreen uses the same class with 10.
        profileContainer.setListener(new ActivityScreenListener(this, profileContainer, 11, false));
        if (((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).recordButton).isSelected()) {
            profileContainer.show();
            return;
        }
        profileContainer.hide();
    }

    /**
     * Closes the Gallery screen, after an interstitial ad if one is allowed.
     */
    public final void closeGalleryWithInterstitial() {
        // When offline, a toast is shown and exportAfterSlotsAdded is cleared before the follow-up action
        // runs. Otherwise the action runs at once if ads are off, the cap or cooldown blocks the
        // ad, or no interstitial is loaded. When an ad is shown, the action is handed to the
        // manager as afterInterstitial instead. This method only reads shownCount and
        // lastShownTime.
        PurchaseManager manager = adManager;
        // The follow-up action either runs right away or is stored in the manager as
        // afterInterstitial when an ad is shown. In both cases the same object is used.
        ActivityActionRunnable action = new ActivityActionRunnable(this, 4);
        if (!ParcelUtils.isOffline()) {
            // at most 3 interstitials, with at least 3 minutes between them
            if (!ParcelUtils.isAdFree() && manager.shownCount < 3
                    && System.currentTimeMillis() - manager.lastShownTime >= 180000L) {
                // Example: with shownCount 2 and the last ad shown 200000 ms ago, both checks pass
                // and a loaded ad is shown. With the last ad 120000 ms ago the 180000 ms gap
                // fails, and the action runs at once.
                AdLoader loader = manager.loader;
                InterstitialAd interstitialAd = loader.interstitialAd;
                if (interstitialAd != null) {
                    manager.afterInterstitial = action;
                    if (interstitialAd != null && !ParcelUtils.isAdFree()) {
                        InterstitialAd callbackAd = loader.interstitialAd;
                        if (callbackAd != null) {
                            // The full-screen callback is set on the loaded ad before show(), so
                            // the ad's content events go to an InterstitialCallback built on this
                            // loader.
                            callbackAd.setFullScreenContentCallback(new InterstitialCallback(loader));
                        }
                        InterstitialAd shownAd = loader.interstitialAd;
                        if (shownAd != null) {
                            shownAd.show(this);
                            return;
                        }
                    }
                    return;
                }
            }
            action.run();
            return;
        }
        // The offline toast is raised through the activity held by the manager's listener. With no
        // listener, neither the toast nor the exportAfterSlotsAdded reset happens, but the action
        // still runs.
        AdCallback callback = manager.listener;
        if (callback != null) {
            MainActivity activity = callback.activity;
            FieldTypeUtil.showToast(activity, R.string.internet_is_unavailable, Toast.LENGTH_LONG);
            activity.exportAfterSlotsAdded = false;
        }
        // The follow-up runs offline too, so the gallery can still be left.
        action.run();
    }

    /**
     * Closes the Premium screen and returns to the screen which opened it.
     */
    public final void closePremiumScreen() {
        // The premium view is removed first, and then setDataScreen brings back the opener.
        // premiumFromScreen returns to 1 afterwards, so a later open with no opener recorded comes
        // back to main.
        removeScreenView("SCREEN_PREMIUM");
        setDataScreen(premiumFromScreen);
        premiumFromScreen = 1;
        // When the opener was the Profile screen, setDataScreen has already attached a profile
        // view. showProfileScreen removes it and attaches a new one.
        if (currentScreen == 5) {
            showProfileScreen();
        }
    }

    /**
     * Saves the avatar (main screen) or the edited image (editor screen) to an empty gallery slot.
     */
    public final void saveToEmptySlot() {
        // An empty gallery map means no slots exist. The add-slots dialog then opens with
        // exportAfter true, so addEmptySlots later posts its follow-up action.
        CrashUploadFactory holder = PurchaseState.cache;
        if (((TreeMap) holder.getInstance().gallery).isEmpty()) {
            showAddSlotsDialog(true);
            return;
        }
        int screen = this.currentScreen;
        // On the main screen the avatar is rendered from selectedParts through
        // saveAvatarToSlot. On the editor screen the edited bitmap is saved. Any other
        // screen does nothing. findEmptySlot returns -1 when every slot is taken.
        if (screen == 1) {
            int slot = holder.getInstance().findEmptySlot();
            if (slot == -1) {
                showAddSlotsDialog(true);
                return;
            }
            saveAvatarToSlot(slot);
            return;
        }
        if (screen == 8) {
            int slot = holder.getInstance().findEmptySlot();
            if (slot == -1) {
                showAddSlotsDialog(true);
                return;
            }
            // The editor bitmap is read on the main thread before the task is queued. The task
            // receives only the reference.
            Bitmap bitmap = ((ImageEditor) ((EditorScreenBinding) screenBinding.editorScreen).imageEditor).getMainBitmap();
            // This is the same detach step as in saveAvatarToSlot: clearing the old task's
            // callback and activity reference stops an earlier, slower save from reporting into
            // this activity.
            ImageSaveTask previous = imageSaveTask;
            if (previous != null) {
                previous.callback = null;
                previous.activityRef.clear();
                imageSaveTask = null;
            }
            // Save results go to ResultCallback number 0, while renderPreview uses number 1 for
            // render results.
            ImageSaveTask task = new ImageSaveTask(this, App.executors);
            imageSaveTask = task;
            ResultCallback callback = new ResultCallback(this, 0);
            task.slot = slot;
            task.bitmap = bitmap;
            task.callback = callback;
            AppExecutors taskHost = task.taskHost;
            // SaveTaskRunnable is given 1 here, with a bitmap set on the task. saveAvatarToSlot
            // gives it 0, with parts set instead.
            SaveTaskRunnable runnable = new SaveTaskRunnable(task, 1);
            taskHost.executorHolder.executor.execute(runnable);
        }
    }

    /**
     * Starts or stops the screen recording.
     */
    public final void toggleScreenRecording() {
        // Stopping calls stopService for ScreenRecorderService through the recorder's own context.
        // It then resets the record buttons and overlays at once, without waiting for a recorder
        // callback.
        if (mScreenRecorder.isRecording()) {
            Context context = mScreenRecorder.context;
            context.stopService(new Intent(context, ScreenRecorderService.class));
            stopRecordingUi();
            return;
        }
        // From API 33 notifications need a runtime permission. When it is already granted, the
        // capture request goes out directly; otherwise the permission answer reaches
        // MainActivityResultHandler number 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture();
                return;
            }
            // the recording runs as a foreground service with a notification
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS, null);
            return;
        }
        // Below API 33 no notification permission is requested, so the capture consent is asked
        // for at once.
        requestScreenCapture();
    }

    /**
     * Launches the camera to take a photo.
     */
    public final void takePhoto() {
        try {
            // A null file ends the call with a toast, and no camera intent is launched.
            File file = ParcelUtils.createCapturedPhotoFile(this);
            if (file == null) {
                Toast.makeText(getApplicationContext(), R.string.err_take_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            // The camera app gets a FileProvider content Uri, not a raw file path. TakePicture
            // writes the photo there and reports to handler number 7.
            Uri uri = FileProvider.getUriForFile(this, ImageHelper.FILE_PROVIDER_AUTHORITY, file);
            takePhotoLauncher.launch(uri, null);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can handle the capture intent. A short toast is shown
            // instead.
            FieldTypeUtil.showToast(this, R.string.err_activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the Crop screen for the given image.
     */
    public final void startCrop(Uri imageUri, int x, int y, Uri outputUri, boolean forWallpaper) {
        // Both requested output sides use the same value: the screen width in portrait and the
        // screen height otherwise. If getScreenWidth returns 1080 in portrait, the request is 1080
        // x 1080.
        int orientation = getResources().getConfiguration().orientation;
        CropImageOptions cropOptions = new CropImageOptions();
        cropOptions.aspectRatioX = x;
        cropOptions.aspectRatioY = y;
        // The crop frame is locked to the x:y ratio, for example 16:9 when called from
        // setWallpaperFromFile.
        cropOptions.fixAspectRatio = true;
        // Without an outputUri, the option keeps whatever default CropImageOptions sets.
        if (outputUri != null) {
            cropOptions.outputUri = outputUri;
        }
        cropOptions.outputRequestWidth = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? PopupHelper.getScreenWidth()
                : PopupHelper.getScreenHeight();
        cropOptions.outputRequestHeight = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? PopupHelper.getScreenWidth()
                : PopupHelper.getScreenHeight();
        cropOptions.forWallpaper = forWallpaper;
        // The opener is recorded before switching, because setDataScreen(6) changes currentScreen,
        // and the crop screen's return needs the old value.
        cropFromScreen = currentScreen;
        setDataScreen(6);
        // setDataScreen(6) has just removed any old crop view and attached a new one, so this
        // lookup finds the new view and its fresh view model.
        BaseScreenView currentScreenContainer = findScreenView("SCREEN_CROP");
        if (currentScreenContainer instanceof CropScreenView) {
            CropViewModel cropViewModel = ((CropScreenView) currentScreenContainer).viewModel;
            // reset state to trigger change on next set
            cropViewModel.request.setValue(null);
            cropViewModel.forWallpaper.setValue(Boolean.FALSE);
            cropViewModel.request.setValue(new CropRequest(imageUri, cropOptions));
            // The flag is true only for wallpaper crops.
            cropViewModel.forWallpaper.setValue(forWallpaper);
        }
    }

    /**
     * Displays the save dialog for the given gallery slot.
     */
    public final void showSaveDialog(int slot) {
        // The three actions are built before the finishing check. If the activity is finishing,
        // nothing is inflated or shown.
        SlotAction shareAction = new SlotAction(this, slot, 0);
        SlotAction wallpaperAction = new SlotAction(this, slot, 1);
        ActivityActionRunnable exitAction = new ActivityActionRunnable(this, 14);
        if (isFinishing()) {
            return;
        }
        // Every listed id in the layout is checked. If one is missing, Diagnostics reports its
        // resource name and the method returns without creating a dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save_editor, null, false);
        View exitButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_exit);
        if (exitButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.btn_dialog_exit)));
            return;
        }
        View wallpaperButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView,
                R.id.btn_dialog_set_wallpaper);
        if (wallpaperButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.btn_dialog_set_wallpaper)));
            return;
        }
        View shareButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_share);
        if (shareButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.btn_dialog_share)));
            return;
        }
        View closeButton = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
        if (closeButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_close)));
            return;
        }
        // These three icons are only checked for presence, and no listener is attached to them.
        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_exit) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_exit)));
            return;
        }
        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_share) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_share)));
            return;
        }
        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_wallpaper) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_wallpaper)));
            return;
        }
        FrameLayout dialogContainer = (FrameLayout) dialogView;
        DialogBuilder builder = new DialogBuilder(this);
        ((DialogParams) builder.params).view = dialogContainer;
        DialogHandle dialog = DialogFactory.create(this, builder);
        // The close icon only dismisses. Exit, share and wallpaper get an ItemClickListener
        // holding the dialog and their action, with share and wallpaper bound to this slot.
        closeButton.setOnClickListener(new DismissListener(dialog, 8));
        exitButton.setOnClickListener(new ItemClickListener(0, this, dialog, exitAction));
        shareButton.setOnClickListener(new ItemClickListener(0, this, dialog, shareAction));
        wallpaperButton.setOnClickListener(new ItemClickListener(0, this, dialog, wallpaperAction));
    }

    /**
     * Requests the screen capture permission.
     */
    public final void requestScreenCapture() {
        // MediaProjectionManager builds the system consent intent for screen capture. Its result
        // reaches MainActivityResultHandler number 2.
        Intent captureIntent = getApplicationContext().getSystemService(MediaProjectionManager.class)
                .createScreenCaptureIntent();
        screenCaptureLauncher.launch(captureIntent, null);
    }

    /**
     * Copies the saved image into the wallpaper file and opens it in the Crop screen.
     */
    public final void setWallpaperFromFile(String fileName) {
        // One fixed file in the cache directory is reused. If it already exists, the
        // FileOutputStream below truncates it before the copy.
        File outputFile = new File(getCacheDir(), "wallpaper.png");
        if (!outputFile.exists()) {
            try {
                // createNewFile returns false when a file already exists at that path, and that
                // case also ends with the error toast.
                if (!outputFile.createNewFile()) {
                    Toast.makeText(getApplicationContext(), R.string.err_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (IOException e) {
                FieldTypeUtil.showToast(this, R.string.err_set_wallpaper, Toast.LENGTH_LONG);
                return;
            }
        }

        File file = ParcelUtils.getGalleryFile(this, fileName);
        // getGalleryFile returns null when the gallery folder is missing
        if (file == null || !file.exists()) {
            FieldTypeUtil.showToast(this, R.string.err_set_wallpaper, Toast.LENGTH_LONG);
            return;
        }
        String sourceImagePath = file.getAbsolutePath();
        String imgPath = outputFile.getAbsolutePath();
        try (FileInputStream fis = new FileInputStream(sourceImagePath);
             FileOutputStream fos = new FileOutputStream(imgPath)) {
            // Below API 29 the stream is copied by hand in 1024-byte chunks until read returns -1.
            // From API 29 android.os.FileUtils.copy does the copy.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } else {
                android.os.FileUtils.copy(fis, fos);
            }
        } catch (IOException e) {
            FieldTypeUtil.showToast(this, R.string.err_set_wallpaper, Toast.LENGTH_LONG);
            return;
        }

        // The copy opens in the Crop screen with a fixed 16:9 ratio, the wallpaper flag set and no
        // output Uri.
        startCrop(Uri.fromFile(outputFile), 16, 9, null, true);
    }

    /**
     * Removes a child screen view from the screens container, if it's present.
     * @param screenTag Tag of the screen view to remove
     */
    public final void removeScreenView(String screenTag) {
        // findViewWithTag checks the container itself and all its descendants and returns the
        // first match, or null when no view has the tag.
        View view = ((FrameLayout) screenBinding.screensContainer).findViewWithTag(screenTag);
        if (view == null) {
            return;
        }
        // Both branches remove the same view, and only the static type of the argument differs.
        if (view instanceof BaseScreenView) {
            ((FrameLayout) screenBinding.screensContainer).removeView((BaseScreenView) view);
            return;
        }
        ((FrameLayout) screenBinding.screensContainer).removeView(view);
    }

    /**
     * Adds 2 new empty slots to the gallery
     */
    public final void addEmptySlots() {
        PurchaseState state = PurchaseState.cache.getInstance();
        TreeMap gallery = (TreeMap) state.gallery;
        // An empty map is first filled by initGallery, so lastKey has a key to read.
        if (gallery.isEmpty()) {
            state.initGallery();
        }
        // Slots are TreeMap keys, so lastKey is the highest slot number. With keys up to 5, slots
        // 6 and 7 are added with empty names.
        Integer lastKey = (Integer) gallery.lastKey();
        gallery.put(lastKey.intValue() + 1, "");
        gallery.put(lastKey.intValue() + 2, "");
        // The map is persisted before the gallery view is updated.
        state.saveGallery();

        BaseScreenView galleryContainer = findScreenView("SCREEN_GALLERY");
        if (galleryContainer instanceof GalleryFragment) {
            GalleryAdapter adapter = ((GalleryFragment) galleryContainer).adapter;
            // The adapter list ends with a null entry that must stay last. With [a, b, null], null
            // is removed at index 2, empty slots are inserted at 2 and 3, and null goes back in at
            // 4, each step with its own notification.
            ArrayList items = adapter.items;
            AdapterNotifier notifier = adapter.notifier;

            // remove the last item, new slots are inserted before it
            items.remove(items.size() - 1);
            notifier.notifyRemoved(items.size(), 1);

            for (int i = 0; i < 2; i++) {
                items.add("");
                notifier.notifyInserted(items.size() - 1, 1, null);
            }

            items.add(null);
            notifier.notifyInserted(items.size() - 1, 1, null);
        }

        // The follow-up action is posted 100 ms later on the main looper instead of running
        // inline. It runs only when showAddSlotsDialog was called with exportAfter set.
        if (exportAfterSlotsAdded) {
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 10), 100L);
        }
    }

    /**
     * Shows the bought item dialog and unlocks the items of the current category.
     */
    public final void showBoughtItemDialog() {
        // The finishing check guards only the dialog. The unlock and the list refresh below run
        // either way.
        boolean finishing = isFinishing();
        CrashUploadFactory holder = PurchaseState.cache;
        if (!finishing) {
            LayoutInflater inflater = LayoutInflater.from(this);
            MediaPlayer mediaPlayer = null;
            View dialogView = inflater.inflate(R.layout.dialog_bought_item, null, false);
            ImageView ivBackground = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_bought_background);
            // A missing view returns from the whole method, so the unlock and refresh after the
            // dialog block are skipped as well.
            if (ivBackground == null) {
                Diagnostics.reportMissingView("Missing required view with ID: "
                        .concat(dialogView.getResources().getResourceName(R.id.iv_bought_background)));
                return;
            }
            ImageView ivDialogClose = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
            if (ivDialogClose == null) {
                Diagnostics.reportMissingView("Missing required view with ID: "
                        .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_close)));
                return;
            }
            FrameLayout dialogContainer = (FrameLayout) dialogView;
            DialogBuilder builder = new DialogBuilder(this);
            ((DialogParams) builder.params).view = dialogContainer;
            ivBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_synrays, getTheme()));
            DialogHandle dialog = DialogFactory.create(this, builder);
            // The sound plays only when PREF_PLAY_SOUNDS is set. MediaPlayer.create returns null
            // on failure, and the later null check then skips start().
            if (holder.getInstance().getBooleanPref("PREF_PLAY_SOUNDS")) {
                mediaPlayer = MediaPlayer.create(this, R.raw.bought_sound);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_bought);
            if (mediaPlayer != null) {
                mediaPlayer.start(); // no need to call prepare(); create() does that for you
            }
            ivBackground.startAnimation(animation);

            // release MediaPlayer
            dialog.setOnDismissListener(new MediaStopListener(ivBackground, mediaPlayer));
            // DismissListener with 0 closes the dialog from the icon. The dismiss listener set
            // just above runs on every dismiss, with a player that may be null.
            ivDialogClose.setOnClickListener(new DismissListener(dialog, 0));
        }

        // Every real item in the current parts list is unlocked. The three control entries added
        // by updatePartsList and any duplicates are skipped.
        ArrayList<String> parts = new ArrayList<>();
        for (Object item : partsAdapter.items) {
            String partName = (String) item;
            if (!partName.equals("color")
                    && !partName.equals("image background")
                    && !partName.equals("delete")
                    && !parts.contains(partName)) {
                parts.add(partName);
            }
        }
        // The names are added to PurchaseState's unlocked list. onCreate later strips any control
        // entries that appear in that list.
        holder.getInstance().addUnlockedParts(parts);

        // Update List
        ImageListAdapter adapter = partsAdapter;
        // Each row is refreshed with the BOUGHT_ITEM payload, one call per position, instead of a
        // full data-set change.
        int count = adapter.items.size();
        for (int i = 0; i < count; i++) {
            adapter.refreshItem(i, "BOUGHT_ITEM");
        }
    }

    /**
     * Saves the current avatar to the given gallery slot.
     * @param slot The gallery slot
     */
    public final void saveAvatarToSlot(int slot) {
        // Same detach step as in saveToEmptySlot: only the newest save task delivers its result.
        ImageSaveTask previous = imageSaveTask;
        if (previous != null) {
            previous.callback = null;
            previous.activityRef.clear();
            imageSaveTask = null;
        }
        ImageSaveTask task = new ImageSaveTask(this, App.executors);
        imageSaveTask = task;
        ResultCallback callback = new ResultCallback(this, 0);
        task.slot = slot;
        task.callback = callback;
        // The task's own list receives the current ImagePart references. Clearing or reordering
        // selectedParts later does not change that list, but the ImagePart objects themselves are
        // shared.
        task.parts.addAll(selectedParts);
        AppExecutors taskHost = task.taskHost;
        SaveTaskRunnable runnable = new SaveTaskRunnable(task, 0);
        // The task runs on the executor from App.executors. Its result goes to ResultCallback 0,
        // as in saveToEmptySlot.
        taskHost.executorHolder.executor.execute(runnable);
    }

    /**
     * Restores the selected parts list from the shared preferences.
     */
    public final void restoreSavedState() {
        // The list is cleared first. A failed or empty decode then leaves it empty, and that
        // triggers rebuildSelectedParts below.
        ArrayList<ImagePart> parts = selectedParts;
        parts.clear();
        SharedPreferences preferences =
                (SharedPreferences) ((PrefsStore) PurchaseState.cache.getInstance().prefs).value;
        String serializedSelectedParts = "";
        // PREF_SAVED_STATE holds Base64 text of a Java-serialized List. An absent key reads as "",
        // which skips decoding.
        String stored = preferences.getString("PREF_SAVED_STATE", "");
        if (stored != null) {
            serializedSelectedParts = stored;
        }
        List restoredSelectedParts = Collections.emptyList();
        if (serializedSelectedParts.length() != 0) {
            try {
                // Any decode, class or I/O exception, and an OutOfMemoryError, leaves the empty
                // list in place instead of failing the restore.
                byte[] bytes = Base64.decode(serializedSelectedParts, Base64.DEFAULT);
                List result;
                try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                    result = (List) stream.readObject();
                }
                if (result != null) {
                    restoredSelectedParts = result;
                }
            } catch (Exception | OutOfMemoryError e) {
                // the empty list is used
            }
        }
        parts.addAll(restoredSelectedParts);
        // When nothing was restored, the defaults are rebuilt from App.imageItems and saved again.
        if (parts.isEmpty()) {
            rebuildSelectedParts();
        }
    }

    /**
     * Shows the loading animation.
     */
    public final void showLoadingAnimation() {
        ((ConstraintLayout) ((LoadingBinding) screenBinding.pleaseWaitScreen).root).setVisibility(View.VISIBLE);
        ((AppCompatImageView) ((LoadingBinding) screenBinding.pleaseWaitScreen).progressImage).clearAnimation();
        // The old animation is cleared first, so repeated calls do not stack. The new one turns
        // the image 360 degrees around its own centre once per second, at constant speed, until
        // hideLoadingAnimation clears it.
        Animation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ((AppCompatImageView) ((LoadingBinding) screenBinding.pleaseWaitScreen).progressImage).startAnimation(rotateAnimation);
    }

    /**
     * Renders the avatar preview from the selected parts.
     */
    public final void renderPreview() {
        // A running render is marked cancelled and cut off from its callback and queue, so only
        // the newest preview reaches ResultCallback 1.
        RenderTask previous = currentRenderTask;
        if (previous != null) {
            previous.cancelled = true;
            previous.callback = null;
            previous.queue.clear();
            currentRenderTask = null;
        }
        // The task takes selectedParts by reference, together with the current screen width,
        // height and orientation.
        RenderTask task = currentRenderTask = new RenderTask(App.executors, new ResultCallback(this, 1));
        int width = PopupHelper.getScreenWidth();
        int height = PopupHelper.getScreenHeight();
        int orientation = getResources().getConfiguration().orientation;
        task.start(this, selectedParts, width, height, orientation);
    }

    /**
     * Switches to the given screen.
     */
    public final void setDataScreen(int screen) {
        // remove the current overlay screen
        switch (FieldTypeUtil.ordinal(this.currentScreen)) {
            // The cases are FieldTypeUtil ordinals of currentScreen: 1 settings, 2 gallery, 3
            // premium, 4 profile, 5 crop, 6 store. The main screen (0) and the editor (7) are
            // layout views and are hidden below instead of removed.
            case 1:
                removeScreenView("SCREEN_SETTINGS");
                break;
            case 2:
                removeScreenView("SCREEN_GALLERY");
                break;
            case 3:
                removeScreenView("SCREEN_PREMIUM");
                break;
            case 4:
                removeScreenView("SCREEN_PROFILE");
                break;
            case 5:
                removeScreenView("SCREEN_CROP");
                break;
            case 6:
                removeScreenView("SCREEN_STORE");
                break;
            default:
                break;
        }

        // The old layout view is hidden before currentScreen changes, and the new one is shown
        // after. Example: going from main (1) to gallery (3) sets the main root to GONE, makes
        // nothing VISIBLE, and the next switch attaches a gallery view.
        setCurrentViewVisibility(View.GONE);
        this.currentScreen = screen;
        setCurrentViewVisibility(View.VISIBLE);

        // the ad container is hidden on the premium and profile screens
        if (this.currentScreen != 4 && this.currentScreen != 5) {
            ((LinearLayout) screenBinding.adContainer).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) screenBinding.adContainer).setVisibility(View.GONE);
        }

        // The same ordinals now choose the overlay to build for the new screen. Each builder
        // removes any older view with its tag before attaching a new one.
        switch (FieldTypeUtil.ordinal(this.currentScreen)) {
            case 1: {
                removeScreenView("SCREEN_SETTINGS");
                // Settings is built inline with ActivityScreenListener number 10. Like the other
                // overlays, it is shown only while the record button is selected.
                SettingsScreen settingsScreen = new SettingsScreen(this);
                settingsScreen.attachTo((FrameLayout) screenBinding.screensContainer);
                settingsScreen.setListener(new ActivityScreenListener(this, settingsScreen, 10, false));
                if (((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).recordButton).isSelected()) {
                    settingsScreen.show();
                    return;
                }
                settingsScreen.hide();
                return;
            }
            case 2:
                showGalleryScreen();
                return;
            case 3:
                showPremiumScreen();
                return;
            case 4:
                showProfileScreen();
                return;
            case 5: {
                removeScreenView("SCREEN_CROP");
                // The crop view gets CropListener, the same class that onCreate uses as the
                // saved-images loader callback.
                CropScreenView cropScreen = new CropScreenView(this);
                cropScreen.attachTo((FrameLayout) screenBinding.screensContainer);
                cropScreen.setListener(new CropListener(this));
                if (((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).recordButton).isSelected()) {
                    cropScreen.show();
                    return;
                }
                cropScreen.hide();
                return;
            }
            case 6: {
                removeScreenView("SCREEN_STORE");
                StoreScreen storeScreen = new StoreScreen(this);
                storeScreen.attachTo((FrameLayout) screenBinding.screensContainer);
                storeScreen.setListener(new StoreListener(this));
                if (((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).recordButton).isSelected()) {
                    storeScreen.show();
                } else {
                    storeScreen.hide();
                }
                // update its state (bought items)
                refreshStoreState();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Clears the second half of a split part.
     * @param imageName The name of the split image.
     */
    public final void clearPartImage(String imageName) {
        ArrayList<ImagePart> parts = selectedParts;
        // Parse errors and out-of-range indexes are swallowed, and the list stays as it was.
        try {
            // The partner index comes from the text after "_". For "2.1_5.1.png" that text is
            // "5.1.png", its number before "." is 5, and index 4 is cleared. Without "_", indexOf
            // gives -1, so the whole name is read.
            String splitSide = imageName.substring(imageName.indexOf("_") + 1);
            int splitPos = Integer.parseInt(splitSide.substring(0, splitSide.indexOf("."))) - 1;
            parts.get(splitPos).setImageName(null);
            parts.get(splitPos).clearColor();
        } catch (Exception ignored) {
        }
    }

    /**
     * Assigns an image to a part, or clears the part.
     * @param pos Position of the part to clear
     * @param imagePart The image name, "clear" or "cropped_image"
     */
    public final void assignImageToPart(int pos, String imagePart) {
        ArrayList<ImagePart> parts = selectedParts;
        // An empty list makes the call a no-op: nothing is changed, saved or rendered.
        if (!parts.isEmpty()) {
            // "clear" empties the part at pos and, when that part holds a split image, its partner
            // as well.
            if (imagePart.equals("clear")) {
                try {
                    String imageName = parts.get(pos).getImageName();
                    if (imageName != null && imageName.contains("_")) {
                        clearPartImage(imageName);
                    }
                    parts.get(pos).setImageName(null);
                    parts.get(pos).clearColor();
                } catch (Exception e) {
                    // An out-of-range index or a bad name returns before the save, so a failed
                    // change is neither persisted nor rendered.
                    return;
                }
            } else {
                // "cropped_image" is tested before any split check, so its "_" is never read as a
                // split, and it always goes to index 0.
                boolean croppedImage = imagePart.equals("cropped_image");
                try {
                    if (croppedImage) {
                        parts.get(0).setImageName(imagePart);
                        parts.get(0).clearColor();
                    } else {
                        // the position is taken from the image name
                        int partPos = Integer.parseInt(imagePart.substring(0, imagePart.indexOf("."))) - 1;
                        // Example: "3.2.png" gives index 2. Any split partner of the image already
                        // at that index is cleared first, so replacing a split image leaves no
                        // stale half behind.
                        String imageName = parts.get(partPos).getImageName();
                        if (imageName != null && imageName.contains("_")) {
                            clearPartImage(imageName);
                        }
                        parts.get(partPos).setImageName(imagePart);
                        parts.get(partPos).clearColor();
                        // A new split image also places its right half at the partner index:
                        // "3.1_6.1.png" puts "6.1.png" at index 5 and clears that part's color.
                        if (imagePart.contains("_")) {
                            String imageNameRight = imagePart.substring(imagePart.indexOf("_") + 1);
                            String splitPos = imageNameRight.substring(0, imageNameRight.indexOf("."));
                            parts.get(Integer.parseInt(splitPos) - 1).setImageName(imageNameRight);
                            parts.get(Integer.parseInt(splitPos) - 1).clearColor();
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }
            // Every successful change is saved and then re-rendered, in that order.
            PurchaseState.cache.getInstance().saveState(parts);
            renderPreview();
        }
    }

    /**
     * Sets the visibility of the main or the editor screen, if one of them is current.
     */
    public final void setCurrentViewVisibility(int visibility) {
        // Ordinal 0 is the main screen and 7 the editor. Every other screen is an overlay, which
        // setDataScreen adds or removes instead, so it is left alone here.
        int screenOrdinal = FieldTypeUtil.ordinal(currentScreen);
        if (screenOrdinal != 0) {
            if (screenOrdinal != 7) {
                return;
            }
            ((ConstraintLayout) ((EditorScreenBinding) screenBinding.editorScreen).root).setVisibility(visibility);
            return;
        }
        ((ConstraintLayout) ((MainScreenBinding) screenBinding.mainScreen).root).setVisibility(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Example: a down at 1000 ms and an up at 1150 ms is 150 ms, under 200, so a marker
        // appears. An up at 1250 ms shows none. Other actions only update nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && System.currentTimeMillis() - lastTouchTime < CLICK_TIME_INTERVAL) {
            // show the click animation only for short touches
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A 70 dp square marker is added invisible to the screens container. TouchRunnable is
            // posted on it with the touch's window coordinates, so it runs after this event. An
            // OutOfMemoryError skips only the marker.
            try {
                ImageView clickMarker = new ImageView(this);
                clickMarker.setVisibility(View.INVISIBLE);
                clickMarker.setId(View.generateViewId());
                clickMarker.setLayoutParams(new FrameLayout.LayoutParams(PopupHelper.dpToPx(70),
                        PopupHelper.dpToPx(70)));
                clickMarker.setBackgroundResource(R.drawable.click_anim);
                ((FrameLayout) screenBinding.screensContainer).addView(clickMarker);
                clickMarker.post(new TouchRunnable(this, clickMarker, x, y));
            } catch (OutOfMemoryError ignored) {
            }
        }
        // The event is passed on in every case, so the marker never takes a touch away from the
        // views below.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets up the edge-to-edge system bars, the views, the restored state and the ads.
     * @param bundle The saved instance state, if the activity is re-created
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge styling runs before super.onCreate. The implementation is chosen once by
        // SDK level (35, 30, 28, else the base one; 29 and 26 add nothing of their own) and cached
        // in EdgeToEdgeDefaults.impl for later activities.
        BarStyle statusBarStyle = new BarStyle(0, 0, new NightModeDetector(2));
        // The status bar style uses 0 for both scrims. The navigation bar uses the default light
        // and dark scrims from EdgeToEdgeDefaults, and both styles get NightModeDetector(2).
        int lightScrim = EdgeToEdgeDefaults.lightScrim;
        int darkScrim = EdgeToEdgeDefaults.darkScrim;
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, new NightModeDetector(2));
        View decorView = getWindow().getDecorView();
        EdgeToEdgeHelper edgeToEdge = EdgeToEdgeDefaults.impl;
        if (edgeToEdge == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                edgeToEdge = new EdgeToEdgeApi35();
            } else if (sdk >= Build.VERSION_CODES.R) {
                edgeToEdge = new EdgeToEdgeApi30();
            } else if (sdk >= Build.VERSION_CODES.Q) {
                edgeToEdge = new EdgeToEdgeApi28();
            } else if (sdk >= Build.VERSION_CODES.P) {
                edgeToEdge = new EdgeToEdgeApi28();
            } else if (sdk >= Build.VERSION_CODES.O) {
                edgeToEdge = new EdgeToEdgeBase();
            } else {
                edgeToEdge = new EdgeToEdgeBase();
            }
            EdgeToEdgeDefaults.impl = edgeToEdge;
        }
        WindowStyleApplier styleApplier = new WindowStyleApplier(edgeToEdge, statusBarStyle, navigationBarStyle,
                this, decorView);
        // The decor view is searched for a child tagged with an EdgeToEdgeHelper. A hidden,
        // non-drawing EdgeToEdgeView tagged with the helper is added only when none is found, so
        // the window holds one such view.
        ViewGroup decorGroup = (ViewGroup) decorView;
        boolean attached = false;
        for (int i = 0; i < decorGroup.getChildCount(); i++) {
            View child = decorGroup.getChildAt(i);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeHelper) {
                attached = true;
                break;
            }
        }
        if (!attached) {
            Context context = decorGroup.getContext();
            View helperView = new EdgeToEdgeView(styleApplier, context);
            helperView.setTag(edgeToEdge);
            helperView.setVisibility(View.GONE);
            helperView.setWillNotDraw(true);
            decorGroup.addView(helperView);
        }
        // The bar styles and then the cutout mode are applied before super.onCreate.
        styleApplier.run();
        Window window = getWindow();
        edgeToEdge.adjustCutoutMode(window);
        super.onCreate(bundle);

        // The layout is inflated without a parent and bound by hand. A missing required id is
        // reported through Diagnostics and ends onCreate before setContentView, leaving
        // screenBinding unset.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        LinearLayout adContainer = (LinearLayout) ViewFinder.findChildViewById(root, R.id.ad_container);
        if (adContainer == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ad_container)));
            return;
        }

        // Editor screen
        View editorView = ViewFinder.findChildViewById(root, R.id.screen_editor);
        if (editorView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.screen_editor)));
            return;
        }
        AppCompatImageView btnScreenRecordEditor = (AppCompatImageView) ViewFinder.findChildViewById(editorView,
                R.id.btn_screen_record_editor);
        if (btnScreenRecordEditor == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(editorView.getResources().getResourceName(R.id.btn_screen_record_editor)));
            return;
        }
        ImageEditorSettings editorSettings = (ImageEditorSettings) ViewFinder.findChildViewById(editorView,
                R.id.editor_settings);
        if (editorSettings == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(editorView.getResources().getResourceName(R.id.editor_settings)));
            return;
        }
        ImageEditor imageEditorView = (ImageEditor) ViewFinder.findChildViewById(editorView, R.id.image_editor);
        if (imageEditorView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(editorView.getResources().getResourceName(R.id.image_editor)));
            return;
        }
        EditorScreenBinding editorBinding = new EditorScreenBinding((ConstraintLayout) editorView,
                btnScreenRecordEditor, editorSettings, imageEditorView, 5);

        // Main screen
        View mainView = ViewFinder.findChildViewById(root, R.id.screen_main);
        if (mainView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.screen_main)));
            return;
        }
        AppCompatImageView btnMenuProfile = (AppCompatImageView) ViewFinder.findChildViewById(mainView,
                R.id.btn_menu_profile);
        if (btnMenuProfile == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.btn_menu_profile)));
            return;
        }
        AppCompatImageView btnRecordMain = (AppCompatImageView) ViewFinder.findChildViewById(mainView,
                R.id.btn_record_main);
        if (btnRecordMain == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.btn_record_main)));
            return;
        }
        FrameLayout imageLoading = (FrameLayout) ViewFinder.findChildViewById(mainView, R.id.image_loading);
        if (imageLoading == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.image_loading)));
            return;
        }
        AppCompatImageView ivMainAvatar = (AppCompatImageView) ViewFinder.findChildViewById(mainView,
                R.id.iv_main_avatar);
        if (ivMainAvatar == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.iv_main_avatar)));
            return;
        }
        AppCompatImageView ivMainMenuExpand = (AppCompatImageView) ViewFinder.findChildViewById(mainView,
                R.id.iv_main_menu_expand);
        if (ivMainMenuExpand == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.iv_main_menu_expand)));
            return;
        }
        AppCompatImageView ivSecondaryMenuExpand = (AppCompatImageView) ViewFinder.findChildViewById(mainView,
                R.id.iv_secondary_menu_expand);
        if (ivSecondaryMenuExpand == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.iv_secondary_menu_expand)));
            return;
        }

        // Main menu
        View mainMenuView = ViewFinder.findChildViewById(mainView, R.id.main_menu);
        if (mainMenuView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.main_menu)));
            return;
        }
        AppCompatImageView btnMenuGallery = (AppCompatImageView) ViewFinder.findChildViewById(mainMenuView,
                R.id.btn_menu_gallery);
        if (btnMenuGallery == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainMenuView.getResources().getResourceName(R.id.btn_menu_gallery)));
            return;
        }
        AppCompatImageView btnMenuSave = (AppCompatImageView) ViewFinder.findChildViewById(mainMenuView,
                R.id.btn_menu_save);
        if (btnMenuSave == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainMenuView.getResources().getResourceName(R.id.btn_menu_save)));
            return;
        }
        AppCompatImageView btnMenuSettings = (AppCompatImageView) ViewFinder.findChildViewById(mainMenuView,
                R.id.btn_menu_settings);
        if (btnMenuSettings == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainMenuView.getResources().getResourceName(R.id.btn_menu_settings)));
            return;
        }
        AppCompatImageView btnMenuShare = (AppCompatImageView) ViewFinder.findChildViewById(mainMenuView,
                R.id.btn_menu_share);
        if (btnMenuShare == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainMenuView.getResources().getResourceName(R.id.btn_menu_share)));
            return;
        }
        MenuBinding mainMenu = new MenuBinding((ConstraintLayout) mainMenuView, btnMenuGallery, btnMenuSave,
                btnMenuSettings, btnMenuShare);

        // Color panel
        View colorPanelView = ViewFinder.findChildViewById(mainView, R.id.panel_color);
        if (colorPanelView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.panel_color)));
            return;
        }
        BrightnessSlideBar brightnessSlide = (BrightnessSlideBar) ViewFinder.findChildViewById(colorPanelView,
                R.id.brightness_slide);
        if (brightnessSlide == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(colorPanelView.getResources().getResourceName(R.id.brightness_slide)));
            return;
        }
        LinearLayout colorPalette = (LinearLayout) ViewFinder.findChildViewById(colorPanelView, R.id.color_palette);
        if (colorPalette == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(colorPanelView.getResources().getResourceName(R.id.color_palette)));
            return;
        }
        ColorPickerView colorPickerView = (ColorPickerView) ViewFinder.findChildViewById(colorPanelView,
                R.id.color_picker_view);
        if (colorPickerView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(colorPanelView.getResources().getResourceName(R.id.color_picker_view)));
            return;
        }
        AppCompatImageView ivColorClose = (AppCompatImageView) ViewFinder.findChildViewById(colorPanelView,
                R.id.iv_color_close);
        if (ivColorClose == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(colorPanelView.getResources().getResourceName(R.id.iv_color_close)));
            return;
        }
        ColorPanelBinding colorPanelBinding = new ColorPanelBinding((LinearLayout) colorPanelView, brightnessSlide,
                colorPalette, colorPickerView, ivColorClose, 5);

        // Parts panel
        View partsPanelView = ViewFinder.findChildViewById(mainView, R.id.panel_parts);
        if (partsPanelView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.panel_parts)));
            return;
        }
        if ((ImageView) ViewFinder.findChildViewById(partsPanelView, R.id.panel_app_background) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(partsPanelView.getResources().getResourceName(R.id.panel_app_background)));
            return;
        }
        RecyclerView rvCategory = (RecyclerView) ViewFinder.findChildViewById(partsPanelView, R.id.rv_category);
        if (rvCategory == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(partsPanelView.getResources().getResourceName(R.id.rv_category)));
            return;
        }
        RecyclerView rvParts = (RecyclerView) ViewFinder.findChildViewById(partsPanelView, R.id.rv_parts);
        if (rvParts == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(partsPanelView.getResources().getResourceName(R.id.rv_parts)));
            return;
        }
        PartsPanelBinding partsPanel = new PartsPanelBinding(6, (LinearLayout) partsPanelView, rvCategory, rvParts);

        // Secondary menu
        View secondaryMenuView = ViewFinder.findChildViewById(mainView, R.id.secondary_menu);
        if (secondaryMenuView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.secondary_menu)));
            return;
        }
        AppCompatImageView btnMenuEditor = (AppCompatImageView) ViewFinder.findChildViewById(secondaryMenuView,
                R.id.btn_menu_editor);
        if (btnMenuEditor == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(secondaryMenuView.getResources().getResourceName(R.id.btn_menu_editor)));
            return;
        }
        AppCompatImageView btnMenuRandom = (AppCompatImageView) ViewFinder.findChildViewById(secondaryMenuView,
                R.id.btn_menu_random);
        if (btnMenuRandom == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(secondaryMenuView.getResources().getResourceName(R.id.btn_menu_random)));
            return;
        }
        AppCompatImageView btnMenuReset = (AppCompatImageView) ViewFinder.findChildViewById(secondaryMenuView,
                R.id.btn_menu_reset);
        if (btnMenuReset == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(secondaryMenuView.getResources().getResourceName(R.id.btn_menu_reset)));
            return;
        }
        AppCompatImageView btnMenuStore = (AppCompatImageView) ViewFinder.findChildViewById(secondaryMenuView,
                R.id.btn_menu_store);
        if (btnMenuStore == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(secondaryMenuView.getResources().getResourceName(R.id.btn_menu_store)));
            return;
        }
        MenuBinding secondaryMenu = new MenuBinding((ConstraintLayout) secondaryMenuView, btnMenuEditor,
                btnMenuRandom, btnMenuReset, btnMenuStore);
        MainScreenBinding mainScreenBinding = new MainScreenBinding((ConstraintLayout) mainView, btnMenuProfile,
                btnRecordMain, imageLoading, ivMainAvatar, ivMainMenuExpand, ivSecondaryMenuExpand, mainMenu,
                colorPanelBinding, partsPanel, secondaryMenu);

        // Please wait screen
        View pleaseWaitView = ViewFinder.findChildViewById(root, R.id.screen_please_wait);
        if (pleaseWaitView == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.screen_please_wait)));
            return;
        }
        View background = ViewFinder.findChildViewById(pleaseWaitView, R.id.background);
        if (background == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(pleaseWaitView.getResources().getResourceName(R.id.background)));
            return;
        }
        AppCompatImageView ivPleaseWait = (AppCompatImageView) ViewFinder.findChildViewById(pleaseWaitView,
                R.id.iv_please_wait);
        if (ivPleaseWait == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(pleaseWaitView.getResources().getResourceName(R.id.iv_please_wait)));
            return;
        }
        if ((AppCompatTextView) ViewFinder.findChildViewById(pleaseWaitView, R.id.tv_please_wait_desc) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(pleaseWaitView.getResources().getResourceName(R.id.tv_please_wait_desc)));
            return;
        }
        LoadingBinding pleaseWaitBinding = new LoadingBinding(6, (ConstraintLayout) pleaseWaitView, background,
                ivPleaseWait);
        FrameLayout screensContainer = (FrameLayout) ViewFinder.findChildViewById(root, R.id.screens_container);
        if (screensContainer == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.screens_container)));
            return;
        }
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // screenBinding is assigned only after every lookup has succeeded. The methods in this
        // class read their views through it.
        screenBinding = new MainBinding(rootLayout, adContainer, editorBinding, mainScreenBinding, pleaseWaitBinding,
                screensContainer);
        // After the content is set, window insets on the decor view go to a new Diagnostics
        // instance as the listener.
        setContentView(rootLayout);

        View contentDecorView = getWindow().getDecorView();
        Diagnostics insetsListener = new Diagnostics();
        ViewCompat.setOnApplyWindowInsetsListener(contentDecorView, insetsListener);

        // System back goes to backPressedCallback while this activity is started.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Use 1/8th of the available memory for this memory cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
        // maxMemory is in bytes, so cacheSize is in KiB: a 256 MiB heap gives 262144 / 8 = 32768.
        thumbnailCache = new ThumbnailCache(cacheSize);

        CrashUploadFactory holder = PurchaseState.cache;
        // A copy of the stored list is examined. Changes go back through addUnlockedParts and
        // removeUnlockedPart rather than through this copy.
        ArrayList unlockedParts = new ArrayList<>((ArrayList) holder.getInstance().unlockedParts);
        // An empty stored list is treated as the first setup. The first 10 names of each category
        // are unlocked, or all of them in a shorter category, so one with 7 names unlocks 7.
        if (unlockedParts.isEmpty()) {
            // the first 10 items of each category are unlocked
            for (Object item : App.imageItems) {
                ImageItem imageItem = (ImageItem) item;
                ArrayList<String> items = new ArrayList<>();
                List<String> itemNames = imageItem.getItems();
                for (int i = 0; i < Math.min(itemNames.size(), 10); i++) {
                    items.add(itemNames.get(i));
                }
                unlockedParts.addAll(items);
            }
            holder.getInstance().addUnlockedParts(unlockedParts);
        } else {
            // remove "image background", "color" and "delete" items if they exist
            if (unlockedParts.contains("image background")) {
                holder.getInstance().removeUnlockedPart("image background");
            }
            if (unlockedParts.contains("color")) {
                holder.getInstance().removeUnlockedPart("color");
            }
            if (unlockedParts.contains("delete")) {
                holder.getInstance().removeUnlockedPart("delete");
            }
        }

        // Increase app start counter by one
        int appStarted = holder.getInstance().getIntPref(0, "PREF_APP_STARTED") + 1;
        ((PrefsStore) holder.getInstance().prefs).putInt(appStarted, "PREF_APP_STARTED");

        ArrayList previewNames = new ArrayList<>();
        for (ImageItem item : App.imageItems) {
            previewNames.add(item.getPreview());
        }
        // The preview list holds one preview per category, in App.imageItems order.
        // updatePartsList runs before categoryListPos is read from the bundle, so here it fills
        // the parts list for category 0.
        previewAdapter = new ImageListAdapter(previewNames, thumbnailCache, new MainActivityResultHandler(this, 1));
        // The parts adapter starts empty and updatePartsList fills it. The preview adapter reports
        // to MainActivityResultHandler 1 and the parts adapter to 0.
        partsAdapter = new ImageListAdapter(thumbnailCache, new MainActivityResultHandler(this, 0));
        updatePartsList();

        // Initiate Screen Recorder
        (mScreenRecorder = new ScreenRecorder(this)).callback = screenRecorderListener;

        MainScreenBinding mainScreen = (MainScreenBinding) screenBinding.mainScreen;
        // The brightness slider is linked to the color picker, so the picked color also reflects
        // the slider. Each ClickCallback below is tied to this activity and to a distinct number
        // from 0 to 13.
        ColorPanelBinding colorPanel = (ColorPanelBinding) mainScreen.colorPanel;
        ((ColorPickerView) colorPanel.colorPicker).attachBrightnessSlider((BrightnessSlideBar) colorPanel.brightnessSlider);

        ((MenuBinding) mainScreen.mainMenu).fourthButton.setOnClickListener(new ClickCallback(this, 1));
        ((MenuBinding) mainScreen.mainMenu).secondButton.setOnClickListener(new ClickCallback(this, 6));
        ((MenuBinding) mainScreen.mainMenu).thirdButton.setOnClickListener(new ClickCallback(this, 7));
        ((MenuBinding) mainScreen.mainMenu).firstButton.setOnClickListener(new ClickCallback(this, 8));
        ((MenuBinding) mainScreen.secondaryMenu).secondButton.setOnClickListener(new ClickCallback(this, 9));
        ((MenuBinding) mainScreen.secondaryMenu).thirdButton.setOnClickListener(new ClickCallback(this, 10));
        ((MenuBinding) mainScreen.secondaryMenu).fourthButton.setOnClickListener(new ClickCallback(this, 11));
        ((MenuBinding) mainScreen.secondaryMenu).firstButton.setOnClickListener(new ClickCallback(this, 12));

        // Color Picker Close
        ((AppCompatImageView) colorPanel.closeButton).setOnClickListener(new ClickCallback(this, 13));

        // Color Picker Listener
        ((ColorPickerView) colorPanel.colorPicker).setColorListener(new ColorListener(this));

        ((AppCompatImageView) mainScreen.profileButton).setOnClickListener(new ClickCallback(this, 2));
        ((AppCompatImageView) mainScreen.recordButton).setOnClickListener(new ClickCallback(this, 3));

        ((RecyclerView) ((PartsPanelBinding) mainScreen.partsPanel).categoryList).setItemAnimator(null);
        ((RecyclerView) ((PartsPanelBinding) mainScreen.partsPanel).partsList).setItemAnimator(null);
        ((RecyclerView) ((PartsPanelBinding) mainScreen.partsPanel).partsList).setLayoutManager(
                new GridLayoutManager(this, holder.getInstance().getIntPref(4, "PREF_SPAN_COUNT")));

        // Hide both menus
        ((MenuBinding) mainScreen.mainMenu).root.setVisibility(View.GONE);
        ((MenuBinding) mainScreen.secondaryMenu).root.setVisibility(View.GONE);

        ((AppCompatImageView) mainScreen.mainMenuExpand).setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_main_menu_expand, getTheme()));
        ((AppCompatImageView) mainScreen.secondaryMenuExpand).setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_secondary_menu_expand, getTheme()));
        ((AppCompatImageView) mainScreen.mainMenuExpand).setOnClickListener(new ClickCallback(this, 4));
        ((AppCompatImageView) mainScreen.secondaryMenuExpand).setOnClickListener(new ClickCallback(this, 5));

        // Listen on Editor Callbacks
        EditorScreenBinding editorScreen = (EditorScreenBinding) screenBinding.editorScreen;
        // The editor reports to EditorCallbacks 2 until onDestroy sets callbacks back to null.
        ImageEditor imageEditor = (ImageEditor) editorScreen.imageEditor;
        imageEditor.callbacks = new EditorCallbacks(this, 2);

        // Listen on Editor Settings Callbacks
        ((ImageEditorSettings) editorScreen.editorSettings).setListener(new EditorHolder(7, imageEditor));

        ((AppCompatImageView) ((EditorScreenBinding) screenBinding.editorScreen).recordButton).setVisibility(View.GONE);
        ((AppCompatImageView) ((EditorScreenBinding) screenBinding.editorScreen).recordButton)
                .setOnClickListener(new ClickCallback(this, 0));

        // ViewModelProvider returns the same MainViewModel instance across re-creations of this
        // activity.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        (purchaseManager = new BillingManager(getApplicationContext())).listener = new StoreListener(this);
        // The prices map is published before the bundle branch below adds its entries to the same
        // map.
        viewModel.purchaseState.setValue(purchaseManager.prices);

        // Banner, interstitial and rewarded ads are each loaded only while ParcelUtils.isAdFree()
        // returns false.
        adManager = new PurchaseManager(this, adListener);
        if (!ParcelUtils.isAdFree()) {
            adManager.loader.loadBanner();
        }
        if (!ParcelUtils.isAdFree()) {
            adManager.loader.loadInterstitial();
        }
        if (!ParcelUtils.isAdFree()) {
            adManager.loader.loadRewarded();
        }

        // A non-null bundle means the activity is being re-created, and the saved values replace
        // the defaults set above.
        if (bundle != null) {
            // previewAdapter.selectedPosition is set to the same value, so the category list and
            // the refilled parts list agree.
            categoryListPos = bundle.getInt(EXTRA_CATEGORY_LIST_POS, 0);
            // The parts list was filled above for category 0; it is refilled for the restored category.
            previewAdapter.selectedPosition = categoryListPos;
            updatePartsList();
            // A missing key reads 0, which indexes the first entry of FieldTypeUtil.values(8).
            premiumFromScreen = FieldTypeUtil.values(8)[bundle.getInt(EXTRA_PREMIUM_FROM, 0)];
            profileFromScreen = FieldTypeUtil.values(8)[bundle.getInt(EXTRA_PROFILE_FROM, 0)];
            storeFromScreen = FieldTypeUtil.values(8)[bundle.getInt(EXTRA_STORE_FROM, 0)];
            editorFromScreen = FieldTypeUtil.values(8)[bundle.getInt(EXTRA_EDITOR_FROM, 0)];
            cropFromScreen = FieldTypeUtil.values(8)[bundle.getInt(EXTRA_CROP_FROM, 0)];

            // Restore the Product Details Prices
            BillingManager billing = purchaseManager;
            HashMap prices = billing.prices;
            HashMap productPrices;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                productPrices = bundle.getSerializable(EXTRA_PRODUCT_PRICES, HashMap.class);
            } else {
                productPrices = (HashMap) bundle.getSerializable(EXTRA_PRODUCT_PRICES);
            }
            // The saved entries, or ProductPrices.DEFAULTS, are added into the existing map
            // instead of replacing it.
            if (productPrices != null && !productPrices.isEmpty()) {
                prices.putAll(productPrices);
            } else {
                // otherwise use the default prices
                prices.putAll(ProductPrices.DEFAULTS);
            }

            PurchaseManager restoredAds = adManager;
            // Restoring the count and time keeps the interstitial limit and gap from resetting on
            // re-creation.
            restoredAds.shownCount = bundle.getInt(EXTRA_INTERSTITIALS_COUNT, 0);
            restoredAds.lastShownTime = bundle.getLong(EXTRA_INTERSTITIAL_COOLDOWN, 0L);

            ImageEditor editor = (ImageEditor) ((EditorScreenBinding) screenBinding.editorScreen).imageEditor;
            // A missing key gives -1 as galleryIndex. The pending path may be null.
            editor.galleryIndex = bundle.getInt(EXTRA_EDITOR_IMAGE_KEY, -1);
            editor.pendingPath = bundle.getString(EXTRA_EDITOR_IMAGE_PATH);
            editor.hasUnsavedChanges = bundle.getBoolean(EXTRA_EDITOR_IS_CHANGED, false);

            // Restore the current mode
            int editMode = bundle.getInt(EXTRA_EDITOR_MODE, 0);
            // switchMode is posted to the image view's queue, so it runs after onCreate returns
            // instead of during it.
            editor.viewBinding.imageView.post(() -> editor.switchMode(editMode));

            // Restore selected color filter
            ColorFilterPicker colorFiltersView = ((ImageEditorSettings)
                    ((EditorScreenBinding) screenBinding.editorScreen).editorSettings).views.colorFilterPicker;
            int savedFilter = bundle.getInt(EXTRA_SELECTED_COLOR_FILTER, -1);
            // -1 means no saved filter. A position past the filter list keeps filterColor at -1,
            // so no color is applied, but the adapter still selects that position.
            if (savedFilter != -1) {
                ColorFilterAdapter filterAdapter = colorFiltersView.adapter;
                int filterColor = -1;
                try {
                    filterColor = filterAdapter.colorFilters.get(savedFilter);
                } catch (IndexOutOfBoundsException ignored) { // a position past the list applies no filter
                }
                if (filterColor != -1) {
                    ColorFilterListener filterListener = colorFiltersView.listener;
                    if (filterListener != null) {
                        ImageEditorSettings settings = ((SettingsFilterListener) filterListener).settings;
                        ImageEditorListener settingsListener = settings.listener;
                        if (settingsListener != null) {
                            ImageEditor filterEditor = ((EditorHolder) settingsListener).editor;
                            // When the editor has an image and is not already in COLOR_FILTERS
                            // mode, EditorAction 4 goes through commitOrRun first. The color is
                            // then applied to the editor held by the same EditorHolder.
                            if (filterEditor.viewModel.image.getValue() != null && filterEditor.mode != ImageEditor.Mode.COLOR_FILTERS) {
                                filterEditor.commitOrRun(new EditorAction(filterEditor, 4));
                            }
                        }
                        ImageEditorListener colorListener = settings.listener;
                        if (colorListener != null) {
                            ImageEditor colorEditor = ((EditorHolder) colorListener).editor;
                            colorEditor.applyFilterColor(filterColor);
                        }
                    }
                }
                colorFiltersView.adapter.setSelectedPosition(savedFilter);
            }

            // return to the saved view
            switch (FieldTypeUtil.ordinal(FieldTypeUtil.values(8)[bundle.getInt(EXTRA_CURRENT_VIEW, 0)])) {
                // Ordinal n returns to screen n + 1: a saved 2 reopens screen 3, the gallery.
                case 0:
                    setDataScreen(1);
                    break;
                case 1:
                    setDataScreen(2);
                    break;
                case 2:
                    setDataScreen(3);
                    break;
                case 3:
                    setDataScreen(4);
                    break;
                case 4:
                    setDataScreen(5);
                    break;
                case 5:
                    setDataScreen(6);
                    break;
                case 6:
                    setDataScreen(7);
                    break;
                case 7:
                    setDataScreen(8);
                    break;
                default:
                    break;
            }

            // The recorder can still report recording after re-creation. The record buttons and
            // attached overlays are then put back into the recording state.
            if (mScreenRecorder.isRecording()) {
                startRecordingUi();
            }

            // Restore Selected Parts
            restoreSavedState();
        } else {
            // A fresh start opens the main screen first and then fills selectedParts.
            setDataScreen(1);

            // Load parts sent by widget
            Intent intent = getIntent();
            // A widget launch that carries WIDGET_OPEN replaces the parts with those names and
            // saves them at once. Without the extra, the saved state is restored as usual.
            if (intent.getAction() != null && intent.getAction().equals("ACTION_WIDGET_OPEN")) {
                ArrayList<ImagePart> parts = selectedParts;
                parts.clear();
                ArrayList<String> widgetOpenParts = intent.getStringArrayListExtra("WIDGET_OPEN");
                if (widgetOpenParts == null) {
                    restoreSavedState();
                } else {
                    for (String name : widgetOpenParts) {
                        parts.add(new ImagePart(name));
                    }
                    holder.getInstance().saveState(parts);
                }
            } else {
                restoreSavedState();
            }
        }

        ((AppCompatImageView) ((MainScreenBinding) screenBinding.mainScreen).profileButton).setImageResource(
                holder.getInstance().premiumActive
                        ? R.drawable.ic_menu_profile_premium
                        : R.drawable.ic_menu_profile_no_premium);

        // Load Saved Images if exist
        PrefsStore prefsStore = (PrefsStore) holder.getInstance().prefs;
        // When neither PREF_SAVED_IMAGES nor PREF_SAVED_COUNT exists, a new gallery is created and
        // handed to any attached gallery view, and no loader runs.
        SharedPreferences preferences = (SharedPreferences) prefsStore.value;
        if (!preferences.contains("PREF_SAVED_IMAGES") && !preferences.contains("PREF_SAVED_COUNT")) {
            holder.getInstance().initGallery();
            BaseScreenView galleryContainer = findScreenView("SCREEN_GALLERY");
            if (galleryContainer instanceof GalleryFragment) {
                ((GalleryFragment) galleryContainer).setImages(holder.getInstance().getGalleryItems());
            }
        } else {
            // Same detach rule as the save tasks: an older loader loses its callback and activity
            // reference before a new one starts.
            SavedImagesLoader previousLoader = savedImagesLoader;
            if (previousLoader != null) {
                previousLoader.callback = null;
                previousLoader.activityRef.clear();
                savedImagesLoader = null;
            }
            SavedImagesLoader loader = new SavedImagesLoader(this, App.executors);
            savedImagesLoader = loader;
            SharedPreferences savedPreferences =
                    (SharedPreferences) ((PrefsStore) holder.getInstance().prefs).value;
            String serializedImages = "";
            String stored = savedPreferences.getString("PREF_SAVED_IMAGES", "");
            if (stored != null) {
                serializedImages = stored;
            }
            List savedImages = Collections.emptyList();
            // The image list is decoded here, on the calling thread, with the same Base64 and
            // Java-serialization fallback as restoreSavedState. Only the loading itself runs on
            // the executor.
            if (serializedImages.length() != 0) {
                try {
                    byte[] bytes = Base64.decode(serializedImages, Base64.DEFAULT);
                    List result;
                    try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                        result = (List) stream.readObject();
                    }
                    if (result != null) {
                        savedImages = result;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    // the empty list is used
                }
            }
            loader.callback = new CropListener(this);
            loader.savedImages.addAll(savedImages);
            AppExecutors taskHost = loader.taskHost;
            taskHost.executorHolder.executor.execute(new LoadRunnable(loader, 0));
        }

        ((ConstraintLayout) screenBinding.root).postDelayed(new ActivityActionRunnable(this, 2), 100L);
    }

    @Override
    public final void onDestroy() {
        // Teardown order is ads, thumbnail cache, billing, recorder callback, background tasks,
        // editor threads and pickers, and the render task, with super.onDestroy last.
        PurchaseManager manager = adManager;
        AdLoader loader = manager.loader;
        loader.releaseBanner();
        loader.releaseInterstitial();
        // The timeout runnable is removed first. removeCallbacksAndMessages(null) below then drops
        // everything else queued on the loader's handler, including any reload posted in onResume.
        Handler handler = loader.handler;
        handler.removeCallbacks(loader.timeoutRunnable);
        loader.bannerLoading = false;
        loader.interstitialLoading = false;
        loader.rewardedLoading = false;
        // The loader's activity reference is cleared and then dropped, so the loader no longer
        // holds this activity through it.
        Reference activityRef = loader.activityRef;
        if (activityRef != null) {
            activityRef.clear();
        }
        loader.activityRef = null;
        handler.removeCallbacksAndMessages(null);
        AdCallback callback = manager.listener;
        if (callback != null) {
            callback.detach();
        }
        manager.listener = null;

        thumbnailCache.evictAll();

        BillingManager billing = purchaseManager;
        billing.listener = null;
        BillingClient connection = billing.connection;
        // endConnection runs only when the client exists and is ready. A client that exists but is
        // not ready keeps its reference.
        if (connection != null && connection.isReady()) {
            billing.connection.endConnection();
            billing.connection = null;
        }

        // De-initialize Screen Recorder
        mScreenRecorder.callback = null;

        ImageSaveTask previousTask = imageSaveTask;
        if (previousTask != null) {
            previousTask.callback = null;
            previousTask.activityRef.clear();
            imageSaveTask = null;
        }
        SavedImagesLoader prevSavedLoader = savedImagesLoader;
        if (prevSavedLoader != null) {
            prevSavedLoader.callback = null;
            prevSavedLoader.activityRef.clear();
            savedImagesLoader = null;
        }

        ImageEditor editorForCleanup = (ImageEditor) ((EditorScreenBinding) screenBinding.editorScreen).imageEditor;
        // In the color filters mode the editor's filter color is reset to -1.
        if (editorForCleanup.mode == ImageEditor.Mode.COLOR_FILTERS) {
            editorForCleanup.filterColor = -1;
        }
        // Only threads still alive are interrupted and have their references dropped. Finished
        // threads are left untouched.
        Thread loadThread = editorForCleanup.loadThread;
        if (loadThread != null && loadThread.isAlive()) {
            editorForCleanup.loadThread.interrupt();
            editorForCleanup.loadThread = null;
        }
        Thread saveThread = editorForCleanup.saveThread;
        if (saveThread != null && saveThread.isAlive()) {
            editorForCleanup.saveThread.interrupt();
            editorForCleanup.saveThread = null;
        }
        editorForCleanup.callbacks = null;

        // All three picker listeners are set to null, so no picker keeps a listener after destroy.
        EditorSettingsBinding pickers = ((ImageEditorSettings) ((EditorScreenBinding) screenBinding.editorScreen).editorSettings).views;
        pickers.colorFilterPicker.listener = null;
        pickers.stickerPicker.listener = null;
        pickers.framesPicker.listener = null;

        // Same cancel step as in renderPreview: the flag is set, the callback and queue are
        // cleared, and the field is reset.
        RenderTask composeTask = currentRenderTask;
        if (composeTask != null) {
            composeTask.cancelled = true;
            composeTask.callback = null;
            composeTask.queue.clear();
            currentRenderTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause, and onResume resumes it after super.onResume.
        BaseAdView bannerView = adManager.loader.bannerView;
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdLoader loader = adManager.loader;
        Handler handler = loader.handler;
        BaseAdView bannerView = loader.bannerView;
        if (bannerView != null) {
            bannerView.resume();
        }
        // Each ad type flagged as pending has its reload posted on the loader's handler, and the
        // flag is cleared first, so one flag leads to one post.
        if (loader.bannerPending) {
            loader.bannerPending = false;
            handler.post(loader.bannerReload);
        }
        if (loader.interstitialPending) {
            loader.interstitialPending = false;
            handler.post(loader.interstitialReload);
        }
        if (loader.rewardedPending) {
            loader.rewardedPending = false;
            handler.post(loader.rewardedReload);
        }

        BillingManager billing = purchaseManager;
        Context applicationContext = getApplicationContext();
        // With no billing client yet, a connection is opened. An existing client refreshes
        // purchases only when needsRefresh is set.
        if (billing.connection == null) {
            billing.connect(applicationContext);
        } else if (billing.needsRefresh) {
            billing.refreshPurchases();
        }

        // PREF_LOCKED_ITEM_RATING is reset before the dialog and the flag after it, so one set
        // flag shows the dialog once.
        if (showRateOnReturnMainActivity) {
            ((PrefsStore) PurchaseState.cache.getInstance().prefs).putBoolean("PREF_LOCKED_ITEM_RATING", false);
            showBoughtItemDialog();
            showRateOnReturnMainActivity = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Screen ids are stored as ordinals, which the values(8) lookup in onCreate turns back
        // into ids.
        savedInstanceState.putInt(EXTRA_CURRENT_VIEW, FieldTypeUtil.ordinal(currentScreen));
        savedInstanceState.putInt(EXTRA_CATEGORY_LIST_POS, categoryListPos);
        savedInstanceState.putInt(EXTRA_PREMIUM_FROM, FieldTypeUtil.ordinal(premiumFromScreen));
        savedInstanceState.putInt(EXTRA_PROFILE_FROM, FieldTypeUtil.ordinal(profileFromScreen));
        savedInstanceState.putInt(EXTRA_STORE_FROM, FieldTypeUtil.ordinal(storeFromScreen));
        savedInstanceState.putInt(EXTRA_EDITOR_FROM, FieldTypeUtil.ordinal(editorFromScreen));
        savedInstanceState.putInt(EXTRA_CROP_FROM, FieldTypeUtil.ordinal(cropFromScreen));

        // Save the Product Details Prices
        savedInstanceState.putSerializable(EXTRA_PRODUCT_PRICES, purchaseManager.prices);

        // Save the interstitials count and cooldown
        PurchaseManager manager = adManager;
        // lastShownTime is a System.currentTimeMillis stamp, so the 180000 ms gap is still
        // measured correctly after it is read back.
        savedInstanceState.putInt(EXTRA_INTERSTITIALS_COUNT, manager.shownCount);
        savedInstanceState.putLong(EXTRA_INTERSTITIAL_COOLDOWN, manager.lastShownTime);

        ImageEditor editor = (ImageEditor) ((EditorScreenBinding) screenBinding.editorScreen).imageEditor;
        savedInstanceState.putInt(EXTRA_EDITOR_IMAGE_KEY, editor.galleryIndex);
        savedInstanceState.putString(EXTRA_EDITOR_IMAGE_PATH, editor.pendingPath);
        // Save the current mode
        savedInstanceState.putInt(EXTRA_EDITOR_MODE, editor.mode);
        savedInstanceState.putBoolean(EXTRA_EDITOR_IS_CHANGED, editor.hasUnsavedChanges);

        // Save current color filter
        savedInstanceState.putInt(EXTRA_SELECTED_COLOR_FILTER,
                ((ImageEditorSettings) ((EditorScreenBinding) screenBinding.editorScreen)
                        .editorSettings).views.colorFilterPicker.adapter.selectedPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Attaches the crop view listeners when the Crop screen is shown.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // The crop listeners are attached only while the crop screen is current. onStop removes
        // them, so a stopped activity receives no crop callbacks.
        if (currentScreen == 6) {
            BaseScreenView cropScreenView = findScreenView("SCREEN_CROP");
            if (cropScreenView instanceof CropScreenView) {
                CropScreenView cropScreen = (CropScreenView) cropScreenView;
                // The crop view is found by the TAG_CROP_VIEW tag inside the crop container. With
                // no such view, nothing is attached.
                CropImageView cropView = (CropImageView) ((FrameLayout) cropScreen.binding.cropContainer)
                        .findViewWithTag("TAG_CROP_VIEW");
                if (cropView != null) {
                    cropView.setOnSetImageUriCompleteListener(cropScreen.imageUriListener);
                }
                if (cropView != null) {
                    cropView.setOnCropImageCompleteListener(cropScreen.cropCompleteListener);
                }
            }
        }
    }

    /**
     * Detaches the crop view listeners when the Crop screen is shown.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart: both crop listeners are set to null, and only while the crop screen is
        // current.
        if (currentScreen == 6) {
            BaseScreenView cropScreenView = findScreenView("SCREEN_CROP");
            if (cropScreenView instanceof CropScreenView) {
                CropImageView cropView = (CropImageView) ((FrameLayout) ((CropScreenView) cropScreenView).binding.cropContainer)
                        .findViewWithTag("TAG_CROP_VIEW");
                if (cropView != null) {
                    cropView.setOnSetImageUriCompleteListener(null);
                }
                if (cropView != null) {
                    cropView.setOnCropImageCompleteListener(null);
                }
            }
        }
    }

    /**
     * Activates the Premium membership, if not already active, and updates the UI.
     */
    public final void activatePremium() {
        CrashUploadFactory holder = PurchaseState.cache;
        // The flag and PREF_PREMIUM_ACTIVE are written only on the first activation, which also
        // queues action 7. Action 8 is queued on every call. runOnUiThread runs the action at once
        // when already on the UI thread.
        if (!holder.getInstance().premiumActive) {
            PurchaseState state = holder.getInstance();
            state.premiumActive = true;
            ((PrefsStore) state.prefs).putBoolean("PREF_PREMIUM_ACTIVE", true);
            runOnUiThread(new ActivityActionRunnable(this, 7));
        }
        runOnUiThread(new ActivityActionRunnable(this, 8));
    }

    /**
     * Shows the Add Slots dialog, or adds the slots directly for Premium users.
     */
    public final void showAddSlotsDialog(boolean exportAfter) {
        // exportAfterSlotsAdded is set before anything else, so addEmptySlots sees it, including on the
        // direct Premium path.
        exportAfterSlotsAdded = exportAfter;
        // Premium users skip the dialog, and the two slots are added at once.
        if (PurchaseState.cache.getInstance().premiumActive) {
            addEmptySlots();
            return;
        }
        // Watch-video uses action 0 and buy uses action 1. Both are built before the finishing
        // check, which returns without showing a dialog.
        ActivityActionRunnable watchVideoAction = new ActivityActionRunnable(this, 0);
        ActivityActionRunnable buyAction = new ActivityActionRunnable(this, 1);
        if (isFinishing()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_slots, null, false);
        View buyButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_buy);
        if (buyButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.btn_dialog_buy)));
            return;
        }
        View watchVideoButton = (FrameLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_watch_video);
        if (watchVideoButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.btn_dialog_watch_video)));
            return;
        }
        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_buy) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_buy)));
            return;
        }
        View closeButton = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
        if (closeButton == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_close)));
            return;
        }
        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_watch_video) == null) {
            Diagnostics.reportMissingView("Missing required view with ID: "
                    .concat(dialogView.getResources().getResourceName(R.id.iv_dialog_watch_video)));
            return;
        }
        FrameLayout dialogContainer = (FrameLayout) dialogView;
        DialogBuilder builder = new DialogBuilder(this);
        ((DialogParams) builder.params).view = dialogContainer;
        DialogHandle dialog = DialogFactory.create(this, builder);
        // The close icon uses DismissListener 9. The save dialog uses 8 and the bought dialog 0.
        closeButton.setOnClickListener(new DismissListener(dialog, 9));

        // Watch Video to add slots
        watchVideoButton.setOnClickListener(new ItemClickListener(0, this, dialog, watchVideoAction));

        buyButton.setOnClickListener(new ItemClickListener(0, this, dialog, buyAction));
    }

    /**
     * Applies the color to the selected part of the current category.
     */
    public final void applyPartColor(int color) {
        ArrayList<ImagePart> parts = selectedParts;
        if (!parts.isEmpty()) {
            // categoryListPos is shifted past the indexes in App.uncategorizedPartIndices: each
            // index at or below the running position adds one. Example: with [2, 5] and category
            // 4, 4 >= 2 gives 5, then 5 >= 5 gives 6, so part 6 is colored.
            int partPos = categoryListPos;
            ArrayList<Integer> categoryOffsets = App.uncategorizedPartIndices;
            if (!categoryOffsets.isEmpty() && partPos >= categoryOffsets.get(0)) {
                for (int offset : categoryOffsets) {
                    if (partPos >= offset) {
                        partPos++;
                    }
                }
            }
            try {
                ImagePart part = parts.get(partPos);
                // A missing part, or one without an image, is left uncolored, and nothing is saved
                // or rendered.
                if (part == null || part.getImageName() == null) {
                    return;
                }
                part.setColor(color);
                // A split image passes the same color to its partner, whose index is the number
                // after "_" minus one. Any parse or index error returns without saving.
                if (part.getImageName().contains("_")) {
                    String splitSide = part.getImageName().substring(part.getImageName().indexOf("_") + 1);
                    parts.get(Integer.parseInt(splitSide.substring(0, splitSide.indexOf("."))) - 1).setColor(color);
                }
            } catch (Exception e) {
                return;
            }
            PurchaseState.cache.getInstance().saveState(parts);
            renderPreview();
        }
    }

    /**
     * Updates the bought state of the items on the Store screen.
     */
    public final void refreshStoreState() {
        // Purchase flags are read through EditorPurchases using each picker's context and pushed
        // into the store view model. With no store view attached, the flags are read and then
        // dropped.
        boolean colorFiltersBought = EditorPurchases.get(((ColorFilterPicker) ((ImageEditorSettings)
                ((EditorScreenBinding) screenBinding.editorScreen).editorSettings).views.colorFilterPicker).getContext()).colorFiltersBought;
        boolean framesBought = EditorPurchases.get(((FramesPicker) ((ImageEditorSettings)
                ((EditorScreenBinding) screenBinding.editorScreen).editorSettings).views.framesPicker).getContext()).framesBought;
        boolean stickersBought = EditorPurchases.get(((StickerPicker) ((ImageEditorSettings)
                ((EditorScreenBinding) screenBinding.editorScreen).editorSettings).views.stickerPicker).getContext()).stickersBought;
        BaseScreenView storeScreen = findScreenView("SCREEN_STORE");
        if (storeScreen instanceof StoreScreen) {
            StoreViewModel storeViewModel = ((StoreScreen) storeScreen).viewModel;
            storeViewModel.colorFiltersBought.setValue(colorFiltersBought);
            storeViewModel.framesBought.setValue(framesBought);
            storeViewModel.stickersBought.setValue(stickersBought);
        }
    }

    /**
     * Stops the UI for recording video
     */
    public final void stopRecordingUi() {
        // The record button's selected state is the flag the overlay builders check. Clearing it
        // and hiding the attached overlays keeps old and new overlays consistent.
        MainScreenBinding mainScreen = (MainScreenBinding) screenBinding.mainScreen;
        ((AppCompatImageView) mainScreen.recordButton).setImageResource(R.drawable.ic_menu_start_record);
        ((AppCompatImageView) mainScreen.recordButton).clearAnimation();
        // Mark This Screen Recording Status
        ((AppCompatImageView) mainScreen.recordButton).setSelected(false);
        // The editor's record button is hidden again, matching its GONE state from onCreate.
        ImageHelper.hideView((AppCompatImageView) ((EditorScreenBinding) screenBinding.editorScreen).recordButton);

        // Settings, profile, store, crop and gallery views are hidden if attached. Premium gets no
        // call here.
        BaseScreenView settingsView = findScreenView("SCREEN_SETTINGS");
        if (settingsView != null) {
            settingsView.hide();
        }
        BaseScreenView profileView = findScreenView("SCREEN_PROFILE");
        if (profileView != null) {
            profileView.hide();
        }
        BaseScreenView storeView = findScreenView("SCREEN_STORE");
        if (storeView != null) {
            storeView.hide();
        }
        BaseScreenView cropView = findScreenView("SCREEN_CROP");
        if (cropView != null) {
            cropView.hide();
        }
        BaseScreenView galleryView = findScreenView("SCREEN_GALLERY");
        if (galleryView != null) {
            galleryView.hide();
        }
    }

    /**
     * Starts the UI for recording video
     */
    public final void startRecordingUi() {
        // One blink animation instance is shared by the main and editor record buttons.
        AlphaAnimation anim = ImageHelper.createBlinkAnimation();
        MainScreenBinding mainScreen = (MainScreenBinding) screenBinding.mainScreen;
        ((AppCompatImageView) mainScreen.recordButton).setImageResource(R.drawable.ic_recording);
        ((AppCompatImageView) mainScreen.recordButton).startAnimation(anim);
        // Mark This Screen Recording Status
        ((AppCompatImageView) mainScreen.recordButton).setSelected(true);
        ImageHelper.showWithAnimation((AppCompatImageView) ((EditorScreenBinding) screenBinding.editorScreen).recordButton,
                anim);

        // The attached overlays are shown, matching the show() choice that new overlays make while
        // the button is selected.
        BaseScreenView settingsView = findScreenView("SCREEN_SETTINGS");
        if (settingsView != null) {
            settingsView.show();
        }
        BaseScreenView profileView = findScreenView("SCREEN_PROFILE");
        if (profileView != null) {
            profileView.show();
        }
        BaseScreenView storeView = findScreenView("SCREEN_STORE");
        if (storeView != null) {
            storeView.show();
        }
        BaseScreenView cropView = findScreenView("SCREEN_CROP");
        if (cropView != null) {
            cropView.show();
        }
        BaseScreenView galleryView = findScreenView("SCREEN_GALLERY");
        if (galleryView != null) {
            galleryView.show();
        }
    }

    /**
     * Fills the parts list with the items of the current category.
     */
    public final void updatePartsList() {
        // Example: for category 0 with names [a, b] the list becomes [delete, color, image
        // background, a, b]. Other categories get [delete, color, a, b]. A categoryListPos past
        // App.imageItems throws.
        ArrayList<String> itemsModel = new ArrayList<>(App.imageItems.get(categoryListPos).getItems());
        itemsModel.add(0, "delete");
        itemsModel.add(1, "color");
        if (categoryListPos == 0) {
            itemsModel.add(2, "image background");
        }
        ImageListAdapter adapter = partsAdapter;
        AdapterNotifier notifier = adapter.notifier;
        ArrayList items = adapter.items;
        // All old rows are reported removed before the list is cleared. The selection is then
        // reset to -1, and the new rows are reported appended.
        notifier.notifyRemoved(0, items.size());
        adapter.selectedPosition = -1;
        items.clear();
        items.addAll(itemsModel);
        notifier.notifyAppended(items.size());
    }

    /**
     * Finds a screen view in the screens container by its tag.
     */
    public final BaseScreenView findScreenView(String tag) {
        // Returns null when no view has the tag. A tagged view that is not a BaseScreenView fails
        // the cast with a ClassCastException.
        return (BaseScreenView) ((FrameLayout) screenBinding.screensContainer).findViewWithTag(tag);
    }

    /**
     * Hides the loading animation.
     */
    public final void hideLoadingAnimation() {
        ((ConstraintLayout) ((LoadingBinding) screenBinding.pleaseWaitScreen).root).setVisibility(View.GONE);
        ((AppCompatImageView) ((LoadingBinding) screenBinding.pleaseWaitScreen).progressImage).clearAnimation();
    }
}
