/*
 * Builds the image-crop screen by inflating screen_crop, binding its required views and wiring
 * their clicks and view-model observers. Construction stops with an exception when any required
 * view is absent. Crop outcomes arrive through onCropResult. When the crop view's source URI
 * mentions "wallpaper", the result is decoded and offered in a dialog with home, lock or both
 * targets. Otherwise the result is assigned as the cropped image, the shared view model is reset
 * and the host activity returns to its stored screen. The listener field carries the host
 * activity, and setListener must run before results can be delivered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProvider;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.utils.cropper.CropImageView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.IOException;
import java.io.InputStream;

public final class CropScreenView extends BaseScreenView {

    /**
     * Keeps the views that later methods need: show and hide use btnScreenRecordCrop, and
     * onCropResult searches cropContainer for the crop view.
     */
    public final CropViewHolder binding;
    /**
     * Stays null until setListener is called; while it is null, every successful result in
     * onCropResult is dropped silently.
     */
    public CropListener listener;
    /**
     * Obtained from a provider scoped to the activity, so any code using the same activity sees
     * the same instance and its request, forWallpaper and cropRatio values.
     */
    public final CropViewModel viewModel;
    public final ImageCallback imageUriListener;
    public final ImageCallback cropCompleteListener;

    public CropScreenView(MainActivity activity) {
        super(activity, null, -1);
        // Inflated with attachToRoot false, then added explicitly, so the inflated root itself
        // becomes this view's child.
        View root = LayoutInflater.from(activity).inflate(R.layout.screen_crop, this, false);
        addView(root);
        // missingId is set to the ID about to be searched before each lookup, so a null result
        // leaves it naming that view when the nested ifs fall through. For example, if btn_crop_13
        // is absent, missingId already holds R.id.btn_crop_13 and that name is reported.
        int missingId = R.id.btn_crop_11;
        View btnCrop11 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_11);
        if (btnCrop11 != null) {
            missingId = R.id.btn_crop_12;
            View btnCrop12 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_12);
            if (btnCrop12 != null) {
                missingId = R.id.btn_crop_13;
                View btnCrop13 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_13);
                if (btnCrop13 != null) {
                    missingId = R.id.btn_crop_21;
                    View btnCrop21 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_21);
                    if (btnCrop21 != null) {
                        missingId = R.id.btn_crop_23;
                        View btnCrop23 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_23);
                        if (btnCrop23 != null) {
                            missingId = R.id.btn_crop_31;
                            View btnCrop31 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_31);
                            if (btnCrop31 != null) {
                                missingId = R.id.btn_crop_32;
                                View btnCrop32 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_32);
                                if (btnCrop32 != null) {
                                    missingId = R.id.btn_crop_34;
                                    View btnCrop34 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_34);
                                    if (btnCrop34 != null) {
                                        missingId = R.id.btn_crop_43;
                                        View btnCrop43 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_43);
                                        if (btnCrop43 != null) {
                                            missingId = R.id.btn_crop_toolbar_back;
                                            View btnBack = (ImageView) ViewFinder.findChildViewById(root, R.id.btn_crop_toolbar_back);
                                            if (btnBack != null) {
                                                missingId = R.id.btn_crop_toolbar_crop;
                                                View btnApplyCrop = (TextView) ViewFinder.findChildViewById(root, R.id.btn_crop_toolbar_crop);
                                                if (btnApplyCrop != null) {
                                                    // From flip onward the pattern changes: missingId is
                                                    // assigned in the matching else branch after the
                                                    // lookup fails, not before it.
                                                    View btnFlip = (ImageView) ViewFinder.findChildViewById(root, R.id.btn_crop_toolbar_flip);
                                                    if (btnFlip != null) {
                                                        View btnRotate = (ImageView) ViewFinder.findChildViewById(root,
                                                                R.id.btn_crop_toolbar_rotate);
                                                        if (btnRotate != null) {
                                                            ImageView btnScreenRecord = (ImageView) ViewFinder.findChildViewById(root,
                                                                    R.id.btn_screen_record_crop);
                                                            if (btnScreenRecord != null) {
                                                                FrameLayout cropContainer = (FrameLayout) ViewFinder.findChildViewById(root,
                                                                        R.id.crop_container);
                                                                if (cropContainer != null) {
                                                                    ConstraintLayout cropPanel = (ConstraintLayout) ViewFinder.findChildViewById(root,
                                                                            R.id.crop_panel);
                                                                    if (cropPanel != null) {
                                                                        LinearLayout cropVariants = (LinearLayout) ViewFinder.findChildViewById(root,
                                                                                R.id.crop_variants);
                                                                        // The inflated root must be a LinearLayout,
                                                                        // otherwise this cast throws ClassCastException.
                                                                        LinearLayout rootLayout = (LinearLayout) root;
                                                                        // Back, apply-crop, flip and rotate are not stored
                                                                        // in the holder; they only receive click listeners
                                                                        // below.
                                                                        CropViewHolder holder = new CropViewHolder(0);
                                                                        holder.btnCrop11 = btnCrop11;
                                                                        holder.btnCrop12 = btnCrop12;
                                                                        holder.btnCrop13 = btnCrop13;
                                                                        holder.btnCrop21 = btnCrop21;
                                                                        holder.btnCrop23 = btnCrop23;
                                                                        holder.btnCrop31 = btnCrop31;
                                                                        holder.btnCrop32 = btnCrop32;
                                                                        holder.btnCrop34 = btnCrop34;
                                                                        holder.btnCrop43 = btnCrop43;
                                                                        holder.btnScreenRecordCrop = btnScreenRecord;
                                                                        holder.cropContainer = cropContainer;
                                                                        holder.cropPanel = cropPanel;
                                                                        binding = holder;
                                                                        imageUriListener = new ImageCallback(this);
                                                                        cropCompleteListener = new ImageCallback(this);
                                                                        viewModel = new ViewModelProvider(activity)
                                                                                .get(CropViewModel.class);
                                                                        // The second argument selects the action: 0 is the
                                                                        // record button, 1 apply crop, 2 back, 3 rotate, 4
                                                                        // flip, and 5 to 13 are the ratio buttons. The ratio
                                                                        // codes do not follow the ID order: 8 is 2:3, 9 is
                                                                        // 3:4 and 10 is 2:1.
                                                                        btnScreenRecord.setOnClickListener(new CropOptionClickListener(this, 0));
                                                                        // Starts hidden; show and hide toggle
                                                                        // it later.
                                                                        btnScreenRecord.setVisibility(GONE);
                                                                        btnApplyCrop.setOnClickListener(new CropOptionClickListener(this, 1));
                                                                        btnBack.setOnClickListener(new CropOptionClickListener(this, 2));
                                                                        btnRotate.setOnClickListener(new CropOptionClickListener(this, 3));
                                                                        btnFlip.setOnClickListener(new CropOptionClickListener(this, 4));
                                                                        btnCrop11.setOnClickListener(new CropOptionClickListener(this, 5));
                                                                        btnCrop12.setOnClickListener(new CropOptionClickListener(this, 6));
                                                                        btnCrop13.setOnClickListener(new CropOptionClickListener(this, 7));
                                                                        btnCrop23.setOnClickListener(new CropOptionClickListener(this, 8));
                                                                        btnCrop34.setOnClickListener(new CropOptionClickListener(this, 9));
                                                                        btnCrop21.setOnClickListener(new CropOptionClickListener(this, 10));
                                                                        btnCrop31.setOnClickListener(new CropOptionClickListener(this, 11));
                                                                        btnCrop32.setOnClickListener(new CropOptionClickListener(this, 12));
                                                                        btnCrop43.setOnClickListener(new CropOptionClickListener(this, 13));
                                                                        // All three observers take the activity as lifecycle
                                                                        // owner and are told apart by their index, 0 for
                                                                        // request, 1 for forWallpaper and 2 for cropRatio.
                                                                        viewModel.request.observe(activity, new CropObserver(this, 0));
                                                                        viewModel.forWallpaper.observe(activity, new CropObserver(this, 1));
                                                                        viewModel.cropRatio.observe(activity, new CropObserver(this, 2));
                                                                        return;
                                                                    }
                                                                    missingId = R.id.crop_panel;
                                                                } else {
                                                                    missingId = R.id.crop_container;
                                                                }
                                                            } else {
                                                                missingId = R.id.btn_screen_record_crop;
                                                            }
                                                        } else {
                                                            missingId = R.id.btn_crop_toolbar_rotate;
                                                        }
                                                    } else {
                                                        missingId = R.id.btn_crop_toolbar_flip;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name. The throw of null raises
        // NullPointerException, so construction never completes when a required view is absent.
        Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        throw null;
    }

    @Override
    public final void hide() {
        // Hides only the record button; show reverses this with an animation.
        ImageView recordButton = (ImageView) binding.btnScreenRecordCrop;
        ImageHelper.hideView(recordButton);
    }

    @Override
    public String getScreenTag() {
        // The same tag is used by onCropResult to look up and remove this screen.
        return "SCREEN_CROP";
    }

    /**
     * A non-null error means failure. When no view tagged TAG_CROP_VIEW is inside cropContainer,
     * the method returns without acting or showing a message.
     */
    public final void onCropResult(Uri uri, Exception error) {
        CropImageView cropView = (CropImageView) ((FrameLayout) binding.cropContainer).findViewWithTag("TAG_CROP_VIEW");
        if (cropView == null) {
            return;
        }
        boolean hasError = error != null;
        // The branch choice rests on the crop view's own source URI, while the bitmap for the
        // wallpaper dialog is decoded from the uri parameter.
        Uri croppedImageUri = cropView.getImageUri();
        cropView.getCropPoints();
        cropView.getCropRect();
        cropView.getRotatedDegrees();
        cropView.getWholeImageRect();
        if (!hasError && croppedImageUri != null) {
            // Wallpaper crops open the wallpaper dialog; other crops go back to the previous screen.
            if (croppedImageUri.toString().contains("wallpaper")) {
                CropListener listener = this.listener;
                if (listener == null) {
                    return;
                }
                MainActivity activity = listener.activity;
                // If the wallpaper service is unavailable, the method returns without any message.
                if (activity.getSystemService(Context.WALLPAPER_SERVICE) == null) {
                    return;
                }
                Bitmap bitmap;
                // Try-with-resources closes the stream on every path. An open or read failure
                // shows the long error toast, and so does a stream that BitmapFactory cannot
                // decode, because decodeStream then returns null.
                try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException e) {
                    FieldTypeUtil.showToast(activity, R.string.err_set_wallpaper, Toast.LENGTH_LONG);
                    return;
                }
                if (bitmap == null) {
                    FieldTypeUtil.showToast(activity, R.string.err_set_wallpaper, Toast.LENGTH_LONG);
                    return;
                }
                // No dialog is built for an activity that is already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // Inflated without a parent, because the dialog builder takes the view directly.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_wallpaper, null, false);
                // Same missingId scheme as the constructor, but the guideline and the three icon
                // images are only checked or looked up, not kept.
                int missingId = R.id.btn_wallpaper_both;
                View btnBoth = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_wallpaper_both);
                if (btnBoth != null) {
                    missingId = R.id.btn_wallpaper_home;
                    View btnHome = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_wallpaper_home);
                    if (btnHome != null) {
                        missingId = R.id.btn_wallpaper_lock;
                        View btnLock = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_wallpaper_lock);
                        if (btnLock != null) {
                            Guideline guideline = (Guideline) ViewFinder.findChildViewById(dialogView, R.id.guideline);
                            missingId = R.id.iv_dialog_close;
                            View btnClose = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
                            if (btnClose != null) {
                                missingId = R.id.iv_dialog_wallpaper_both;
                                if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_wallpaper_both) != null) {
                                    missingId = R.id.iv_dialog_wallpaper_home;
                                    if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_wallpaper_home) != null) {
                                        missingId = R.id.iv_dialog_wallpaper_lock;
                                        if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_wallpaper_lock)
                                                != null) {
                                            missingId = R.id.iv_preview;
                                            AppCompatImageView preview = (ShapeableImageView) ViewFinder.findChildViewById(dialogView,
                                                    R.id.iv_preview);
                                            if (preview != null) {
                                                missingId = R.id.tv_dialog_title;
                                                if ((TextView) ViewFinder.findChildViewById(dialogView, R.id.tv_dialog_title) != null) {
                                                    // The preview gets the decoded bitmap before the
                                                    // dialog is created, so the dialog opens showing it.
                                                    DialogBuilder builder = new DialogBuilder(activity);
                                                    ((DialogParams) builder.params).view = dialogView;
                                                    preview.setImageBitmap(bitmap);
                                                    DialogHandle dialog = DialogFactory.create(activity, builder);
                                                    btnClose.setOnClickListener(new DismissListener(dialog, 2));
                                                    // Each target listener receives the dialog, the
                                                    // activity and the bitmap; the last argument is 0
                                                    // for the home button, 1 for lock and 2 for both.
                                                    btnHome.setOnClickListener(new WallpaperTargetClickListener(dialog, activity, bitmap, 0));
                                                    btnLock.setOnClickListener(new WallpaperTargetClickListener(dialog, activity, bitmap, 1));
                                                    btnBoth.setOnClickListener(new WallpaperTargetClickListener(dialog, activity, bitmap, 2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike the constructor, a missing dialog view is only reported: the method
                // returns with no exception and no dialog.
                Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                return;
            }
            // Non-wallpaper success: store the result, then go back to the screen that opened the
            // crop.
            CropListener listener = this.listener;
            if (listener == null) {
                return;
            }
            MainActivity activity = listener.activity;
            // Removing this key first means the next lookup under it does not return the entry
            // cached before this crop.
            activity.thumbnailCache.remove("maincropped_image");
            activity.assignImageToPart(0, "cropped_image");
            // Read again rather than reusing listener. If it is null now, navigation is skipped
            // even though the image was already assigned.
            CropListener currentListener = this.listener;
            if (currentListener == null) {
                return;
            }
            MainActivity hostActivity = currentListener.activity;
            // The view model is reset before the screen is removed, so its observers see a null
            // request and a false forWallpaper flag.
            BaseScreenView screen = hostActivity.findScreenView("SCREEN_CROP");
            // The instanceof test is also false when the lookup returns null; in that case the
            // reset is skipped but the screen is still removed.
            if (screen instanceof CropScreenView) {
                CropViewModel cropViewModel = ((CropScreenView) screen).viewModel;
                cropViewModel.request.setValue(null);
                cropViewModel.forWallpaper.setValue(Boolean.FALSE);
            }
            hostActivity.removeScreenView("SCREEN_CROP");
            // Returns to the screen stored in cropFromScreen, then sets it to 1, so a later crop
            // that never sets it returns to screen 1.
            hostActivity.setDataScreen(hostActivity.cropFromScreen);
            hostActivity.cropFromScreen = 1;
            return;
        }
        // hasError already implies error != null. A success with a null source URI falls through
        // with no action and no message.
        if (hasError && error != null) {
            // Uses the application context and the wallpaper error text, whichever branch the
            // failed crop was meant for.
            Toast.makeText(getContext().getApplicationContext(), R.string.err_set_wallpaper, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void show() {
        ImageView recordButton = (ImageView) binding.btnScreenRecordCrop;
        // A new blink animation is created on each call rather than reused.
        AlphaAnimation animation = ImageHelper.createBlinkAnimation();
        ImageHelper.showWithAnimation(recordButton, animation);
    }

    /**
     * Passing null turns off delivery of later crop results.
     */
    public final void setListener(CropListener listener) {
        this.listener = listener;
    }
}
