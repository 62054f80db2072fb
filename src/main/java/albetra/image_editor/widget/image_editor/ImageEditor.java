/*
 * Hosts the image being edited and runs a mode-based editing flow over it. The base bitmap and the
 * chosen frame live in EditorViewModel LiveData with observers registered on both, and
 * applyResultBitmap and applyResultFrame feed a new value into applyEffectAsync. That method
 * starts a ResultRenderThread with the bitmap and frame. switchMode leaves the current mode
 * through commitOrRun, which commits pending sticker, filter, frame or crop edits before running
 * the next mode's action. onBack instead discards those edits, and in DEFAULT mode either asks
 * about unsaved changes or resets and leaves. The activity's settings panel is reached through
 * callbacks, so setMode, setButtonsEnabled and reset touch it only when callbacks is set.
 */
package albetra.image_editor.widget.image_editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.ColorFilterSettings;
import albetra.image_editor.widget.CropSelector;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import unnamed.StickerStore;
import unnamed.EditorScreenBinding;
import unnamed.DialogAction;
import unnamed.ParcelUtils;
import unnamed.EditorSettingsBinding;
import androidx.lifecycle.LifecycleOwner;
import unnamed.EditorChangeListener;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import unnamed.ItemClickListener;
import unnamed.CommitCallback;
import unnamed.BitmapApplyTask;
import unnamed.DialogFactory;
import unnamed.EditorAction;
import unnamed.DispatchRunnable;
import unnamed.ImageEditorBinding;
import unnamed.PickerAdapter;
import unnamed.ViewFinder;
import unnamed.EditorWorker;
import unnamed.DialogBuilder;
import androidx.lifecycle.ViewModelStoreOwner;
import unnamed.Diagnostics;
import unnamed.StickerMergeThread;
import unnamed.ResultRenderThread;
import unnamed.EditorCallbacks;
import unnamed.DialogParams;
import unnamed.EditorViewModel;
import albetra.utils.cropper.CropImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import unnamed.EditorMenuBinding;
import unnamed.DialogHandle;
import unnamed.StickerOverlayView;
import unnamed.EditorFrames;

public class ImageEditor extends FrameLayout {
    /**
     * Equal to Mode.DEFAULT; the constructor, showMainImage, removeFilterView and reset use it.
     */
    public static final int DEFAULT_MODE = 0;

    // container: the root FrameLayout, imageView: the main ImageViewTouch
    public final ImageEditorBinding viewBinding;
    /**
     * Obtained from the context's ViewModelStore, so it is shared with anything else that asks the
     * same owner for EditorViewModel.
     */
    public final EditorViewModel viewModel;

    /**
     * Assigned only in the constructor and in setMode. switchMode and commitOrRun read it to
     * decide whether pending edits must be committed first.
     */
    @Mode
    public int mode;

    /**
     * -1 means no gallery slot; saveImage then calls saveToEmptySlot directly instead of starting a
     * save thread.
     */
    public int galleryIndex = -1;

    public String pendingPath;

    /**
     * White means no tint. applyFilterColor and removeFilterView set it, and commitEdits treats
     * white together with neutral adjustments as nothing to bake.
     */
    public int filterColor = Color.WHITE;

    /**
     * Set by a frame commit and cleared by reset. onBack in DEFAULT mode uses it to choose between
     * the save dialog and leaving.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * Set by the save thread while it writes the image; EditorActionTask clears it when the save ends.
     */
    public boolean busy = false;

    @Nullable
    public EditorCallbacks callbacks;

    /**
     * Kept so that the next applyEffectAsync call can interrupt a render that is still alive.
     */
    public ResultRenderThread renderThread;
    /**
     * Kept so that the next saveImage call can interrupt a save that is still alive.
     */
    public EditorWorker saveThread;

    public EditorWorker loadThread;

    /**
     * Source retention only, so the annotation serves compile-time checks of int arguments. The
     * five values are the cases handled by switchMode, onBack and commitEdits.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int DEFAULT = 0;
        int STICKERS = 1;
        int COLOR_FILTERS = 2;
        int CROP = 3;
        int FRAMES = 4;
    }

    public ImageEditor(@NonNull Context context) {
        this(context, null);
    }

    public ImageEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = DEFAULT_MODE;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.image_editor, this, false);
        addView(rootView);
        // The main image is the one required view, and its absence is reported and then ends
        // construction with a NullPointerException.
        ImageViewTouch mainImage = (ImageViewTouch) ViewFinder.findChildViewById(rootView, R.id.main_image);
        if (mainImage == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.main_image)));
            throw null;
        }
        viewBinding = new ImageEditorBinding((FrameLayout) rootView, mainImage);
        // The image is fitted whole into the view and scaling is turned off, so the user cannot
        // zoom it.
        mainImage.setDisplayType(DisplayType.FIT_TO_SCREEN);
        viewBinding.imageView.setScaleEnabled(false);


        // The context must be a LifecycleOwner that is also a ViewModelStoreOwner, or these casts throw
        // ClassCastException.
        LifecycleOwner owner = (LifecycleOwner) getContext();
        viewModel = (EditorViewModel) new ViewModelProvider((ViewModelStoreOwner) owner).get(EditorViewModel.class);
        // Both observers are bound to the owner's lifecycle; kind 0 watches the base image and
        // kind 1 the frame.
        viewModel.image.observe(owner, new EditorChangeListener(this, 0));
        viewModel.frame.observe(owner, new EditorChangeListener(this, 1));
    }

    /**
     * These static helpers give other classes a route to the private members below.
     */
    public static void applyResultBitmap(ImageEditor editor, Bitmap bitmap) {
        editor.setResultImageBitmap(bitmap);
    }

    public static void applyResultFrame(ImageEditor editor, Integer frameResId) {
        editor.setResultImageFrame(frameResId);
    }

    public static ImageFilterView findImageFilterView(ImageEditor editor) {
        return editor.getImageFilterView();
    }

    public static StickerOverlayView findImageStickerView(ImageEditor editor) {
        return editor.getImageStickerView();
    }

    public int getCurrentMode() {
        return mode;
    }

    /**
     * May return whatever EditorFrames.applyFrame makes of a null image or frame, for example
     * after reset has cleared both.
     */
    @Nullable
    public Bitmap getMainBitmap() {
        Bitmap baseBitmap = viewModel.image.getValue();
        Integer frameResId = viewModel.frame.getValue();

        return EditorFrames.applyFrame(getContext(), baseBitmap, frameResId);
    }

    /**
     * Without callbacks only the field changes; otherwise the settings panel is switched to the
     * same mode.
     */
    public final void setMode(@Mode int newMode) {
        mode = newMode;
        EditorCallbacks listener = callbacks;
        if (listener != null) {
            ((ImageEditorSettings) ((EditorScreenBinding) listener.activity.screenBinding.editorScreen).editorSettings).setMode(newMode);
        }
    }

    /**
     * The apply and save buttons and the four tool buttons are toggled together; nothing happens
     * when callbacks is null.
     */
    public final void setButtonsEnabled(boolean isEnabled) {
        final EditorCallbacks listener = callbacks;
        if (listener == null) return;

        EditorSettingsBinding views = ((ImageEditorSettings) ((EditorScreenBinding) listener.activity.screenBinding.editorScreen).editorSettings).views;

        views.menu.applyButton.setEnabled(isEnabled);
        EditorMenuBinding tools = views.menu;
        tools.saveButton.setEnabled(isEnabled);
        tools.stickersButton.setEnabled(isEnabled);
        tools.filtersButton.setEnabled(isEnabled);
        tools.framesButton.setEnabled(isEnabled);
        tools.cropButton.setEnabled(isEnabled);
    }

    private void setResultImageFrame(@Nullable Integer frameResId) {
        applyEffectAsync(viewModel.image.getValue(), frameResId);
    }

    /**
     * Only the newest render thread is kept: a live older one is interrupted and dropped before
     * the new one starts. The bitmap may be null.
     */
    public final void applyEffectAsync(@Nullable Bitmap bitmap, Integer frameResId) {
        if (renderThread != null && renderThread.isAlive()) {
            renderThread.interrupt();
            renderThread = null;
        }
        renderThread = new ResultRenderThread(this, getContext(), bitmap, frameResId);
        renderThread.start();
    }

    private void setResultImageBitmap(@Nullable Bitmap src) {
        applyEffectAsync(src, viewModel.frame.getValue());
    }

    /**
     * A given runnable replaces the return to DEFAULT, so a caller heading to another mode must
     * set the mode itself.
     */
    public final void showMainImage(@Nullable Runnable runnable) {
        ImageEditorBinding binding = viewBinding;
        ParcelUtils.removeCropView(binding.container);
        binding.imageView.setVisibility(VISIBLE);
        if (runnable != null) {
            runnable.run();
        } else {
            setMode(DEFAULT_MODE);
        }
    }

    /**
     * The filter and sticker overlays are found by tag inside the container, and each lookup
     * returns null when no such view is attached.
     */
    private ImageFilterView getImageFilterView() {
        return (ImageFilterView) viewBinding.container.findViewWithTag("TAG_IMAGE_FILTER_VIEW");
    }

    private StickerOverlayView getImageStickerView() {
        return (StickerOverlayView) viewBinding.container.findViewWithTag("TAG_IMAGE_STICKER_VIEW");
    }

    /**
     * Each case acts only when an image is loaded and, except for DEFAULT, when the editor is not
     * already in that mode. The action kinds are 3 for DEFAULT, 5 for STICKERS, 4 for
     * COLOR_FILTERS, 2 for CROP and 1 for FRAMES. For example, calling switchMode(STICKERS) while
     * in CROP makes commitOrRun crop first and pass the kind 5 action as its onSuccess.
     */
    public final void switchMode(@Mode int newMode) {
        Activity activity = (Activity) getContext();
        if (activity.isFinishing()) return;
        EditorViewModel viewModel = this.viewModel;

        switch (newMode) {
            case Mode.DEFAULT:
                if (viewModel.image.getValue() != null) {
                    Runnable action = new EditorAction(this, 3);
                    commitOrRun(action);
                }
                break;
            case Mode.STICKERS:
                if (viewModel.image.getValue() != null && mode != Mode.STICKERS) {
                    Runnable action = new EditorAction(this, 5);
                    commitOrRun(action);
                }
                break;
            case Mode.COLOR_FILTERS:
                if (viewModel.image.getValue() != null && mode != Mode.COLOR_FILTERS) {
                    Runnable action = new EditorAction(this, 4);
                    commitOrRun(action);
                }
                break;
            case Mode.CROP:
                if (viewModel.image.getValue() != null && mode != Mode.CROP) {
                    Runnable action = new EditorAction(this, 2);
                    commitOrRun(action);
                }
                break;
            case Mode.FRAMES:
                if (viewModel.image.getValue() != null && mode != Mode.FRAMES) {
                    Runnable action = new EditorAction(this, 1);
                    commitOrRun(action);
                }
                break;
        }

        // mode is read again after the switch, and while it is STICKERS each sticker's help box is
        // turned off.
        if (mode == Mode.STICKERS) {
            StickerOverlayView imageStickerView = getImageStickerView();
            if (imageStickerView != null) {
                Set<?> entrySet = imageStickerView.stickerStore.stickers.entrySet();

                for (Object item : entrySet) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                    final StickerViewItem stickerObject = (StickerViewItem) entry.getValue();
                    if (stickerObject.isShowHelpBox()) {
                        stickerObject.setShowHelpBox(false);
                    }
                }
            }
        }
    }

    /**
     * Skipped when the context is null or the activity is finishing; otherwise the runnable is
     * queued on the UI thread.
     */
    public final void runOnUi(Runnable runnable) {
        Context context = getContext();
        if (context != null) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * A null or recycled source is ignored. The task gets a new mutable ARGB_8888 copy rather than
     * the source itself.
     */
    public final void runWithBitmapCopy(final Bitmap source, final Runnable insertImage, final Runnable onOOM) {
        if (source == null || source.isRecycled()) return;

        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        runOnUi(new BitmapApplyTask(this, copy, insertImage, onOOM, 0));
    }

    /**
     * Clears the editor's own state and the view model first, then hides and resets every picker
     * on the settings panel when callbacks is set. It finishes by returning to DEFAULT, enabling
     * the buttons and blanking the main image.
     */
    public final void reset() {
        hasUnsavedChanges = false;
        galleryIndex = -1;
        pendingPath = null;
        EditorViewModel viewModel = this.viewModel;
        viewModel.pendingFrame = null;
        viewModel.savedFrame = null;
        viewModel.image.setValue(null);
        viewModel.frame.setValue(null);
        EditorCallbacks listener = callbacks;
        if (listener != null) {
            EditorSettingsBinding views = ((ImageEditorSettings) ((EditorScreenBinding) listener.activity.screenBinding.editorScreen).editorSettings).views;
            ColorFilterPicker colorFilterPicker = views.colorFilterPicker;
            colorFilterPicker.adapter.setSelectedPosition(-1);
            colorFilterPicker.views.label.setVisibility(INVISIBLE);
            if (colorFilterPicker.getVisibility() != GONE) {
                colorFilterPicker.setVisibility(GONE);
            }
            StickerPicker stickerPicker = views.stickerPicker;
            PickerAdapter stickerAdapter = stickerPicker.adapter;
            ArrayList stickers = stickerAdapter.items;
            // The count is taken before clearing, so the notification covers all items about to
            // go; five stickers give notifyRemoved(0, 5).
            int size = stickers.size();
            stickerAdapter.notifier.notifyRemoved(0, size);
            stickers.clear();
            stickerPicker.setVisibility(GONE);
            views.framesPicker.hide();
            ColorFilterSettings filterSettings = views.colorFilterSettings;
            filterSettings.setVisibility(GONE);
            filterSettings.resetProgress();
            CropSelector cropSelector = views.cropSelector;
            cropSelector.setVisibility(GONE);
            View selectedView = cropSelector.selectedView;
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            cropSelector.selectedView = null;
        }
        setMode(DEFAULT_MODE);
        setButtonsEnabled(true);
        viewBinding.imageView.setImageBitmap(null);
    }

    /**
     * Without a gallery slot the activity saves the image to an empty slot; otherwise a save thread runs,
     * replacing any live one.
     */
    public final void saveImage() {
        if (galleryIndex == -1) {
            EditorCallbacks listener = callbacks;
            if (listener != null) {
                MainActivity activity = listener.activity;
                activity.saveToEmptySlot();
            }
        } else {
            // A live earlier save is interrupted and dropped, so only the newest save thread is
            // kept.
            if (saveThread != null && saveThread.isAlive()) {
                saveThread.interrupt();
                saveThread = null;
            }
            saveThread = new EditorWorker(this, 1);
            saveThread.start();
        }
    }

    /**
     * In the edit modes the pending work is discarded without committing. In DEFAULT mode the
     * editor either asks about unsaved changes or resets and leaves.
     */
    public final void onBack() {
        switch (mode) {
            case Mode.STICKERS:
                removeStickerView(null);
                break;
            case Mode.COLOR_FILTERS:
                removeFilterView(null);
                break;
            case Mode.CROP:
                showMainImage(null);
                break;
            case Mode.FRAMES:
                EditorViewModel viewModel = this.viewModel;
                // The uncommitted frame is dropped and the last committed frame, possibly null, is
                // shown again.
                viewModel.pendingFrame = null;
                viewModel.frame.setValue(viewModel.savedFrame);
                setMode(Mode.DEFAULT);
                break;
            case Mode.DEFAULT:
                if (hasUnsavedChanges) {
                    EditorCallbacks listener = callbacks;
                    if (listener != null) {
                        // Kind 0 is bound to the save button and kind 1 to the close button, both
                        // on the callbacks object.
                        DialogAction positiveListener = new DialogAction(listener, 0);
                        DialogAction negativeListener = new DialogAction(listener, 1);
                        Activity activity = listener.activity;
                        if (!activity.isFinishing()) {
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_save_changes, null, false);
                            // The id of the view being looked up, reported if it is missing
                            int missingId = R.id.btn_save_changes;
                            View saveButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_save_changes);
                            if (saveButton != null) {
                                // As in the pickers, missingId tracks the next lookup so the
                                // report names the first view absent. The dialog is created only
                                // when all three views exist.
                                missingId = R.id.iv_dialog_close;
                                View closeButton = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
                                if (closeButton != null) {
                                    missingId = R.id.iv_dialog_save;
                                    if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_save) != null) {
                                        FrameLayout dialogRoot = (FrameLayout) dialogView;
                                        DialogBuilder builder = new DialogBuilder(activity);
                                        ((DialogParams) builder.params).view = dialogRoot;
                                        DialogHandle dialog = DialogFactory.create(activity, builder);
                                        closeButton.setOnClickListener(new ItemClickListener(0, activity, dialog, negativeListener));
                                        saveButton.setOnClickListener(new ItemClickListener(0, activity, dialog, positiveListener));
                                        return;
                                    }
                                }
                            }
                            // Unlike the constructors this path does not throw: the missing view
                            // is reported, no dialog appears, and the back press ends here.
                            Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                            return;
                        }
                    }
                } else {
                    // reset runs before the screen change, so the editor is empty when the earlier
                    // screen is shown.
                    reset();
                    EditorCallbacks listener = callbacks;
                    if (listener != null) {
                        MainActivity activity = listener.activity;
                        // Goes back to editorFromScreen, then sets editorFromScreen to 1 for the next time.
                        activity.setDataScreen(activity.editorFromScreen);
                        activity.editorFromScreen = 1;
                    }
                }
                break;
        }
    }

    /**
     * Commits the pending edit of the current mode. After a commit onSuccess runs, or with none
     * the mode returns to DEFAULT, directly or through the helper called. In DEFAULT mode no case
     * matches and onSuccess is not run, which is why commitOrRun calls the action itself in that
     * mode.
     */
    public final void commitEdits(@Nullable Runnable onSuccess) {
        switch (mode) {
            case Mode.STICKERS:
                new StickerMergeThread(this, onSuccess).start();
                break;
            case Mode.COLOR_FILTERS:
                ImageFilterView filterView = getImageFilterView();
                // With no overlay or a white filter there is nothing to bake, so the view is just
                // removed. Brightness, contrast or saturation moved off 1 also count as an edit.
                if (filterView == null || (filterColor == Color.WHITE && filterView.getBrightness() == 1f
                        && filterView.getContrast() == 1f && filterView.getSaturation() == 1f)) {
                    removeFilterView(onSuccess);
                } else {
                    Bitmap image = viewModel.image.getValue();
                    if (image != null) {
                        // A blank ARGB_8888 bitmap the size of the base image receives the
                        // filtered drawing.
                        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // The view's drawable (the tinted copy with the view's colour matrix) is drawn
                        // at the image's size, not at the view's on-screen size.
                        android.graphics.drawable.Drawable filtered = filterView.getDrawable();
                        filtered.setBounds(0, 0, image.getWidth(), image.getHeight());
                        filtered.draw(canvas);
                        // The copy of the baked result goes to CommitCallback kind 0 together with
                        // onSuccess.
                        runWithBitmapCopy(bitmap, new CommitCallback(this, onSuccess, 0), null);
                    }
                }
                break;
            case Mode.FRAMES:
                // The pending frame becomes both the saved and the shown frame. For example,
                // pendingFrame frame_3 leaves savedFrame and frame as frame_3 and pendingFrame
                // null.
                EditorViewModel vm = viewModel;
                Integer resId = vm.savedFrame = vm.pendingFrame;
                vm.pendingFrame = null;
                vm.frame.setValue(resId);
                hasUnsavedChanges = true;
                vm.pendingFrame = null;
                vm.frame.setValue(vm.savedFrame);
                if (onSuccess != null) {
                    onSuccess.run();
                } else {
                    setMode(Mode.DEFAULT);
                }
                break;
            case Mode.CROP:
                // Without a crop view tagged in the container nothing happens, and onSuccess does
                // not run.
                CropImageView cropImageView = (CropImageView) viewBinding.container.findViewWithTag("TAG_CROP_VIEW");
                if (cropImageView != null) {
                    try {
                        Bitmap croppedImage = cropImageView.getCroppedImage();
                        if (croppedImage != null && !croppedImage.isRecycled()) {
                            runWithBitmapCopy(croppedImage, new CommitCallback(this, onSuccess, 1), null);
                        }
                    } catch (OutOfMemoryError e) {
                        runOnUi(new EditorAction(this, 6));
                        showMainImage(onSuccess);
                    }
                }
                break;
        }
    }

    /**
     * The stickers and their counter are cleared before the overlay is removed. The callback then
     * runs, or the mode returns to DEFAULT when there is none.
     */
    public final void removeStickerView(@Nullable Runnable callback) {
        StickerOverlayView stickerView = getImageStickerView();
        if (stickerView != null) {
            StickerStore state = stickerView.stickerStore;
            state.stickers.clear();
            state.counter = 0;
            stickerView.invalidate();

            viewBinding.container.removeView(stickerView);
        }
        if (callback != null) {
            callback.run();
        } else {
            setMode(Mode.DEFAULT);
        }
    }

    public final void applyFilterColor(int color) {
        // filterColor is reset to white first, so it stays white if the overlay or the image is
        // missing.
        filterColor = Color.WHITE;
        ImageFilterView view = getImageFilterView();
        if (view == null) return;
        Bitmap ref = viewModel.image.getValue();
        if (ref == null) return;

        filterColor = color;

        // The view gets a mutable copy, so tinting never touches the view model's bitmap.
        Bitmap copy = ref.copy(Bitmap.Config.ARGB_8888, true);
        view.setImageBitmap(copy);

        // Any colour other than white is blended over the copy in place with an OVERLAY colour
        // filter; white leaves the copy untinted.
        if (color != Color.WHITE) {
            Bitmap dest = copy;
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.OVERLAY));
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(dest, new Matrix(), paint);
        }

        view.setImageBitmap(copy);
    }

    /**
     * The overlay is removed if present and the tint is reset to white. The callback then runs, or
     * the mode returns to DEFAULT when there is none.
     */
    public final void removeFilterView(@Nullable Runnable callback) {
        ImageFilterView view = getImageFilterView();
        if (view != null) {
            viewBinding.container.removeView(view);
        }
        filterColor = Color.WHITE;
        if (callback != null) {
            callback.run();
        } else {
            setMode(DEFAULT_MODE);
        }
    }

    /**
     * Outside DEFAULT the action runs only as commitEdits' onSuccess, after the pending edit is
     * committed.
     */
    public final void commitOrRun(Runnable action) {
        if (mode != Mode.DEFAULT) {
            commitEdits(action);
        } else {
            action.run();
        }
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE lets the window take touches again; skipped while the activity
     * is finishing.
     */
    public final void clearWindowFlag() {
        final Activity context = (Activity) getContext();
        if (context.isFinishing()) return;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * DispatchRunnable kind 3 is queued with post, so it runs later on the UI thread. Nothing
     * happens when there is no sticker overlay.
     */
    public final void postToStickerView(int resId) {
        StickerOverlayView stickerView = getImageStickerView();
        if (stickerView == null) return;
        stickerView.post(new DispatchRunnable(resId, 3, this, stickerView));
    }
}
