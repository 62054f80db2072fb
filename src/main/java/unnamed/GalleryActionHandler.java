/*
 * Two-argument callback for one gallery item, taking its slot position and file name. Action 0
 * opens a dialog with edit, save, share and wallpaper choices. Any other action clears the slot
 * and offers undo. Both paths do nothing when the fragment's host is null. The dialog path checks
 * that every required child view exists before building the dialog. The clearing path updates both
 * the persisted purchase state and the gallery screen.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GalleryActionHandler implements Function2<Object, Object, Object> {

    /**
     * 0 shows the options dialog; any other value clears the item.
     */
    public final int action;
    public final GalleryFragment fragment;

    public GalleryActionHandler(GalleryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object slot, Object fileName) {
        Unit unit = Unit.INSTANCE;
        // Arguments arrive untyped: slot must be an Integer and fileName a String, or the casts
        // throw ClassCastException.
        int position = ((Integer) slot).intValue();
        String name = (String) fileName;
        switch (action) {
            case 0:
                RecorderListener holder = fragment.host;
                if (holder != null) {
                    // The actions are built before the activity check. The three
                    // GallerySelectAction instances differ only in their index: 0, 1 or 2.
                    DispatchRunnable editAction = new DispatchRunnable(holder, name, position);
                    GallerySelectAction saveAction = new GallerySelectAction(holder, name, 0);
                    GallerySelectAction shareAction = new GallerySelectAction(holder, name, 1);
                    GallerySelectAction wallpaperAction = new GallerySelectAction(holder, name, 2);
                    Activity activity = holder.activity;
                    // A finishing activity gets no dialog, and the method returns Unit without any
                    // effect.
                    if (!activity.isFinishing()) {
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_gallery_select, null, false);
                        // missingId is updated just before each lookup, so a failed lookup reports
                        // exactly that view. For example, a missing share button reports
                        // btn_dialog_share.
                        int missingId = R.id.btn_dialog_edit;
                        ConstraintLayout editButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_edit);
                        if (editButton != null) {
                            missingId = R.id.btn_dialog_save;
                            ConstraintLayout saveButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_save);
                            if (saveButton != null) {
                                missingId = R.id.btn_dialog_set_wallpaper;
                                ConstraintLayout wallpaperButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_set_wallpaper);
                                if (wallpaperButton != null) {
                                    missingId = R.id.btn_dialog_share;
                                    ConstraintLayout shareButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_share);
                                    if (shareButton != null) {
                                        missingId = R.id.iv_dialog_close;
                                        ImageView closeButton = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
                                        if (closeButton != null) {
                                            missingId = R.id.iv_dialog_edit;
                                            // The four icon views are only checked for presence
                                            // and are not used afterwards.
                                            if (ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_edit) != null) {
                                                missingId = R.id.iv_dialog_save;
                                                if (ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_save) != null) {
                                                    missingId = R.id.iv_dialog_share;
                                                    if (ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_share) != null) {
                                                        missingId = R.id.iv_dialog_wallpaper;
                                                        if (ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_wallpaper) != null) {
                                                            // The inflated root is cast to FrameLayout, so the
                                                            // layout's root must be one.
                                                            FrameLayout frameLayout = (FrameLayout) dialogView;
                                                            DialogBuilder dialogBuilder = new DialogBuilder(activity);
                                                            DialogParams dialogConfig = dialogBuilder.params;
                                                            dialogConfig.view = frameLayout;
                                                            DialogHandle dialog = DialogFactory.create(activity, dialogBuilder);
                                                            // Every listener closes over the same dialog handle.
                                                            // Each option's ItemClickListener gets its own
                                                            // action.
                                                            closeButton.setOnClickListener(new DismissListener(dialog, 3));
                                                            editButton.setOnClickListener(new ItemClickListener(0, activity, dialog, editAction));
                                                            saveButton.setOnClickListener(new ItemClickListener(0, activity, dialog, saveAction));
                                                            shareButton.setOnClickListener(new ItemClickListener(0, activity, dialog, shareAction));
                                                            wallpaperButton.setOnClickListener(new ItemClickListener(0, activity, dialog, wallpaperAction));
                                                            return unit;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a required child view is absent. The view's resource
                        // name is reported, and the method returns null instead of Unit.
                        Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                        unit = null;
                    }
                }
                // Returns Unit when the host is null or the activity is finishing.
                return unit;
            default:
                RecorderListener currentHost = fragment.host;
                if (currentHost != null) {
                    MainActivity mainActivity = currentHost.activity;
                    // Gallery entries are keyed by slot position. Clearing keeps the key and
                    // writes an empty name rather than removing the entry.
                    PurchaseState purchaseState = PurchaseState.cache.getInstance();
                    TreeMap treeMap = (TreeMap) purchaseState.gallery;
                    // Only a slot already in the map is cleared and saved. The screen update below
                    // runs either way.
                    if (treeMap.containsKey(Integer.valueOf(position))) {
                        treeMap.put(Integer.valueOf(position), "");
                        purchaseState.saveGallery();
                    }
                    BaseScreenView screen = mainActivity.findScreenView("SCREEN_GALLERY");
                    // If the lookup returns null or a different screen type, no screen update or
                    // snackbar happens.
                    if (screen instanceof GalleryFragment) {
                        GalleryFragment galleryScreen = (GalleryFragment) screen;
                        galleryScreen.putItem(position, "");
                        Snackbar messageBar = Snackbar.make((ConstraintLayout) mainActivity.screenBinding.root, mainActivity.getString(R.string.image_removed_from_gallery), Snackbar.LENGTH_LONG);
                        // UndoAction receives the position, the original name, the screen and the
                        // snackbar itself.
                        messageBar.setAction(mainActivity.getString(R.string.cancel), new UndoAction(position, name, galleryScreen, messageBar));
                        messageBar.show();
                    }
                }
                return unit;
        }
    }
}
