package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import java.util.TreeMap;

public final class GalleryActionHandler implements Function2Action {

    public final int action;
    public final GalleryFragment fragment;

    public GalleryActionHandler(GalleryFragment galleryFragment, int i) {
        this.action = i;
        this.fragment = galleryFragment;
    }

    @Override // unnamed.Function2Action
    public final Object invoke(Object obj, Object obj2) {
        int i = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        GalleryFragment galleryFragment = this.fragment;
        int position = ((Integer) obj).intValue();
        String str = (String) obj2;
        switch (i) {
            case 0:
                FragmentHost fragmentHost = galleryFragment.host;
                if (fragmentHost != null) {
                    ActivityHolder holder = (ActivityHolder) fragmentHost;
                    DispatchRunnable editAction = new DispatchRunnable(holder, str, position);
                    GallerySelectAction saveAction = new GallerySelectAction(holder, str, 0);
                    GallerySelectAction shareAction = new GallerySelectAction(holder, str, 1);
                    GallerySelectAction wallpaperAction = new GallerySelectAction(holder, str, 2);
                    Activity activity = holder.activity;
                    if (!activity.isFinishing()) {
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_gallery_select, null, false);
                        int missingId = R.id.btn_dialog_edit;
                        ConstraintLayout editButton = (ConstraintLayout) ViewFinder.findViewOrNull(dialogView, R.id.btn_dialog_edit);
                        if (editButton != null) {
                            missingId = R.id.btn_dialog_save;
                            ConstraintLayout saveButton = (ConstraintLayout) ViewFinder.findViewOrNull(dialogView, R.id.btn_dialog_save);
                            if (saveButton != null) {
                                missingId = R.id.btn_dialog_set_wallpaper;
                                ConstraintLayout wallpaperButton = (ConstraintLayout) ViewFinder.findViewOrNull(dialogView, R.id.btn_dialog_set_wallpaper);
                                if (wallpaperButton != null) {
                                    missingId = R.id.btn_dialog_share;
                                    ConstraintLayout shareButton = (ConstraintLayout) ViewFinder.findViewOrNull(dialogView, R.id.btn_dialog_share);
                                    if (shareButton != null) {
                                        missingId = R.id.iv_dialog_close;
                                        ImageView closeButton = (ImageView) ViewFinder.findViewOrNull(dialogView, R.id.iv_dialog_close);
                                        if (closeButton != null) {
                                            missingId = R.id.iv_dialog_edit;
                                            if ((ImageView) ViewFinder.findViewOrNull(dialogView, R.id.iv_dialog_edit) != null) {
                                                missingId = R.id.iv_dialog_save;
                                                if ((ImageView) ViewFinder.findViewOrNull(dialogView, R.id.iv_dialog_save) != null) {
                                                    missingId = R.id.iv_dialog_share;
                                                    if ((ImageView) ViewFinder.findViewOrNull(dialogView, R.id.iv_dialog_share) != null) {
                                                        missingId = R.id.iv_dialog_wallpaper;
                                                        if ((ImageView) ViewFinder.findViewOrNull(dialogView, R.id.iv_dialog_wallpaper) != null) {
                                                            FrameLayout frameLayout = (FrameLayout) dialogView;
                                                            DialogBuilder dialogBuilder = new DialogBuilder(activity);
                                                            DialogConfig dialogConfig = (DialogConfig) dialogBuilder.config;
                                                            dialogConfig.customView = frameLayout;
                                                            DialogHandle dialog = DialogFactory.create(activity, dialogBuilder);
                                                            closeButton.setOnClickListener(new ClickListener(dialog, 3));
                                                            editButton.setOnClickListener(new ActionClickListener(4, dialog, editAction));
                                                            saveButton.setOnClickListener(new ActionClickListener(5, dialog, saveAction));
                                                            shareButton.setOnClickListener(new ActionClickListener(6, dialog, shareAction));
                                                            wallpaperButton.setOnClickListener(new ActionClickListener(7, dialog, wallpaperAction));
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
                        ErrorReporter.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                        unit = null;
                    }
                }
                return unit;
            default:
                FragmentHost currentHost = galleryFragment.host;
                if (currentHost != null) {
                    MainActivity mainActivity = ((ActivityHolder) currentHost).activity;
                    int classInit = MainActivity.$r8$clinit;
                    PurchaseState purchaseState = PurchaseState.cache.get();
                    TreeMap treeMap = (TreeMap) purchaseState.gallery;
                    if (treeMap.containsKey(Integer.valueOf(position))) {
                        treeMap.put(Integer.valueOf(position), "");
                        purchaseState.saveGallery();
                    }
                    Screen screen = mainActivity.findScreenView("SCREEN_GALLERY");
                    if (screen instanceof GalleryFragment) {
                        GalleryFragment galleryScreen = (GalleryFragment) screen;
                        galleryScreen.putItem(position, "");
                        MessageBar messageBar = MessageBar.make((ConstraintLayout) mainActivity.screenBinding.root, mainActivity.getString(R.string.image_removed_from_gallery), 0);
                        messageBar.setAction(mainActivity.getString(R.string.cancel), new UndoAction(position, str, galleryScreen, messageBar));
                        messageBar.show();
                    }
                }
                return unit;
        }
    }
}
