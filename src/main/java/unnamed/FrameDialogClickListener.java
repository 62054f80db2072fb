/*
 * Handles clicks on profile-screen views. Kind 0 opens an avatar-frame dialog; any other kind
 * plays a click animation and then runs a ScreenAction on the owner. For kind 0, the purchase flag
 * picks one of two dialogs: a grid of sixteen frame images, each wired to a FramePickListener, or
 * a locked dialog whose button leads to the store. Each dialog's views are looked up one at a
 * time. If any is missing, nothing is wired and the id of the missing view is reported to
 * Diagnostics instead.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.frames_picker.FramesPicker;

/**
 * One instance is made per view with a fixed kind; both branches act on the same owner screen.
 */
public final class FrameDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the frame-dialog branch; every other value falls to the default branch.
     */
    public final int kind;
    /**
     * Supplies the listener used by kind 0 and is the target of the default branch's ScreenAction.
     */
    public final ProfileScreen owner;

    public FrameDialogClickListener(ProfileScreen screen, int kind) {
        this.kind = kind;
        this.owner = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // When no listener is attached to the owner, a kind-0 click does nothing and falls
                // through to the final return.
                ProfileScreenListener listener = owner.listener;
                if (listener != null) {
                    // Assumes the listener is an ActivityScreenListener whose host is a
                    // MainActivity; any other type makes these casts throw ClassCastException.
                    ActivityScreenListener listenerHost = (ActivityScreenListener) listener;
                    MainActivity activity = (MainActivity) listenerHost.host;
                    // The purchase record is fetched using the frames picker's context, reached
                    // through the activity's screen binding and editor settings. Its framesBought
                    // flag alone chooses between the frame grid and the locked dialog.
                    boolean unlocked = EditorPurchases.get(((FramesPicker) ((ImageEditorSettings) ((EditorScreenBinding) activity.screenBinding.editorScreen).editorSettings).views.framesPicker).getContext()).framesBought;
                    if (unlocked) {
                        // Built once and shared by all sixteen frame listeners, so each pick
                        // reaches the screen held by the listener host.
                        ScreenAction clickCallback = new ScreenAction((ProfileScreen) listenerHost.screen, 0);
                        // No dialog is built for an activity that is finishing; the click is then
                        // dropped without any report.
                        if (!activity.isFinishing()) {
                            // The inflater comes from the activity, so the layout is inflated with
                            // that activity's context and theme.
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            // Inflated without a parent and not attached, so the root becomes the
                            // dialog's own content view.
                            View dialogLayout = inflater.inflate(R.layout.dialog_avatar_frames, null, false);
                            // id always holds the most recently looked-up resource, and the
                            // missing-view report below relies on that.
                            int id = R.id.iv_dialog_close;
                            // Each lookup is nested inside the previous null check. The first null
                            // ends the chain, skips all wiring and falls out to the report.
                            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                            if (closeButton != null) {
                                // Lookups run in this order: close, 0, 1, 10 to 15, then 2 to 9.
                                // If iv_frame_10 were missing, id would still be R.id.iv_frame_10
                                // when the chain breaks, so that name is the one reported.
                                id = R.id.iv_frame_0;
                                ImageView frame0 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                if (frame0 != null) {
                                    id = R.id.iv_frame_1;
                                    ImageView frame1 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                    if (frame1 != null) {
                                        id = R.id.iv_frame_10;
                                        ImageView frame10 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                        if (frame10 != null) {
                                            id = R.id.iv_frame_11;
                                            ImageView frame11 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                            if (frame11 != null) {
                                                id = R.id.iv_frame_12;
                                                ImageView frame12 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                if (frame12 != null) {
                                                    id = R.id.iv_frame_13;
                                                    ImageView frame13 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                    if (frame13 != null) {
                                                        id = R.id.iv_frame_14;
                                                        ImageView frame14 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                        if (frame14 != null) {
                                                            id = R.id.iv_frame_15;
                                                            ImageView frame15 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                            if (frame15 != null) {
                                                                id = R.id.iv_frame_2;
                                                                ImageView frame2 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                if (frame2 != null) {
                                                                    id = R.id.iv_frame_3;
                                                                    ImageView frame3 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                    if (frame3 != null) {
                                                                        id = R.id.iv_frame_4;
                                                                        ImageView frame4 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                        if (frame4 != null) {
                                                                            id = R.id.iv_frame_5;
                                                                            ImageView frame5 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                            if (frame5 != null) {
                                                                                id = R.id.iv_frame_6;
                                                                                ImageView frame6 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                                if (frame6 != null) {
                                                                                    id = R.id.iv_frame_7;
                                                                                    ImageView frame7 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                                    if (frame7 != null) {
                                                                                        id = R.id.iv_frame_8;
                                                                                        ImageView frame8 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                                        if (frame8 != null) {
                                                                                            id = R.id.iv_frame_9;
                                                                                            ImageView frame9 = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                                                                            if (frame9 != null) {
                                                                                                // The layout's root must be a FrameLayout, because
                                                                                                // the cast fails otherwise; it becomes the dialog's
                                                                                                // custom view.
                                                                                                FrameLayout dialogContainer = (FrameLayout) dialogLayout;
                                                                                                DialogBuilder builder = new DialogBuilder(activity);
                                                                                                // The view is placed in the builder's params before
                                                                                                // create is called, and create builds the dialog
                                                                                                // from those params.
                                                                                                builder.params.view = dialogContainer;
                                                                                                // Returns the one handle that the close listener and
                                                                                                // all sixteen pick listeners share.
                                                                                                DialogHandle dialog = DialogFactory.create(activity, builder);
                                                                                                // The close button only needs the dialog, which is
                                                                                                // passed to DismissListener with kind 10.
                                                                                                closeButton.setOnClickListener(new DismissListener(dialog, 10));
                                                                                                // Frame image i always shows
                                                                                                // gallery_item_background_i, whatever order the
                                                                                                // views were looked up in.
                                                                                                frame0.setImageResource(R.drawable.gallery_item_background_0);
                                                                                                frame1.setImageResource(R.drawable.gallery_item_background_1);
                                                                                                frame2.setImageResource(R.drawable.gallery_item_background_2);
                                                                                                frame3.setImageResource(R.drawable.gallery_item_background_3);
                                                                                                frame4.setImageResource(R.drawable.gallery_item_background_4);
                                                                                                frame5.setImageResource(R.drawable.gallery_item_background_5);
                                                                                                frame6.setImageResource(R.drawable.gallery_item_background_6);
                                                                                                frame7.setImageResource(R.drawable.gallery_item_background_7);
                                                                                                frame8.setImageResource(R.drawable.gallery_item_background_8);
                                                                                                frame9.setImageResource(R.drawable.gallery_item_background_9);
                                                                                                frame10.setImageResource(R.drawable.gallery_item_background_10);
                                                                                                frame11.setImageResource(R.drawable.gallery_item_background_11);
                                                                                                frame12.setImageResource(R.drawable.gallery_item_background_12);
                                                                                                frame13.setImageResource(R.drawable.gallery_item_background_13);
                                                                                                frame14.setImageResource(R.drawable.gallery_item_background_14);
                                                                                                frame15.setImageResource(R.drawable.gallery_item_background_15);
                                                                                                // Listener kinds follow (i + 7) mod 16 for frame i:
                                                                                                // frame 0 gets 7, frame 8 gets 15, frame 9 wraps to
                                                                                                // 0 and frame 15 gets 6. Each listener also receives
                                                                                                // the dialog and the shared callback.
                                                                                                frame0.setOnClickListener(new FramePickListener(dialog, clickCallback, 7));
                                                                                                frame1.setOnClickListener(new FramePickListener(dialog, clickCallback, 8));
                                                                                                frame2.setOnClickListener(new FramePickListener(dialog, clickCallback, 9));
                                                                                                frame3.setOnClickListener(new FramePickListener(dialog, clickCallback, 10));
                                                                                                frame4.setOnClickListener(new FramePickListener(dialog, clickCallback, 11));
                                                                                                frame5.setOnClickListener(new FramePickListener(dialog, clickCallback, 12));
                                                                                                frame6.setOnClickListener(new FramePickListener(dialog, clickCallback, 13));
                                                                                                frame7.setOnClickListener(new FramePickListener(dialog, clickCallback, 14));
                                                                                                frame8.setOnClickListener(new FramePickListener(dialog, clickCallback, 15));
                                                                                                // Frame 9 is where the kind sequence wraps from 15
                                                                                                // back to 0.
                                                                                                frame9.setOnClickListener(new FramePickListener(dialog, clickCallback, 0));
                                                                                                frame10.setOnClickListener(new FramePickListener(dialog, clickCallback, 1));
                                                                                                frame11.setOnClickListener(new FramePickListener(dialog, clickCallback, 2));
                                                                                                frame12.setOnClickListener(new FramePickListener(dialog, clickCallback, 3));
                                                                                                frame13.setOnClickListener(new FramePickListener(dialog, clickCallback, 4));
                                                                                                frame14.setOnClickListener(new FramePickListener(dialog, clickCallback, 5));
                                                                                                frame15.setOnClickListener(new FramePickListener(dialog, clickCallback, 6));
                                                                                                // Returning here keeps the missing-view report on
                                                                                                // the failure path only.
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
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only after a lookup returned null; getResourceName turns the
                            // last id into its full resource name for the message.
                            Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogLayout.getResources().getResourceName(id)));
                        }
                    } else {
                        // Action with kind 12 on the listener host; it is handed to the store
                        // button's listener and not run here.
                        DeferredAction storeNavigationCallback = new DeferredAction(12, listenerHost);
                        // As in the unlocked branch, nothing is shown for an activity that is
                        // finishing.
                        if (!activity.isFinishing()) {
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            // The locked layout needs a store button, a close button and a store
                            // icon, looked up in that order with the same nested checks.
                            View dialogLayout = inflater.inflate(R.layout.dialog_avatar_locked_frames, null, false);
                            int id = R.id.btn_dialog_open_store;
                            ConstraintLayout storeButton = (ConstraintLayout) ViewFinder.findChildViewById(dialogLayout, id);
                            if (storeButton != null) {
                                id = R.id.iv_dialog_close;
                                ImageView closeButton = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                if (closeButton != null) {
                                    id = R.id.iv_dialog_open_store;
                                    ImageView storeIcon = (ImageView) ViewFinder.findChildViewById(dialogLayout, id);
                                    // The store icon is only checked for presence; nothing is
                                    // attached to it afterwards.
                                    if (storeIcon != null) {
                                        // As with the frame dialog, the root must be a FrameLayout
                                        // and becomes the dialog's view.
                                        FrameLayout dialogContainer = (FrameLayout) dialogLayout;
                                        DialogBuilder builder = new DialogBuilder(activity);
                                        builder.params.view = dialogContainer;
                                        DialogHandle dialog = DialogFactory.create(activity, builder);
                                        // The dismiss listener uses kind 1 here, unlike kind 10 in
                                        // the frame dialog.
                                        closeButton.setOnClickListener(new DismissListener(dialog, 1));
                                        // The store button gets ItemClickListener kind 0 with the
                                        // activity, the dialog and the deferred callback, so all
                                        // three are available when it is clicked.
                                        storeButton.setOnClickListener(new ItemClickListener(0, activity, dialog, storeNavigationCallback));
                                        return;
                                    }
                                }
                            }
                            // Names the first of the three views that was missing, through the
                            // last id assigned.
                            Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogLayout.getResources().getResourceName(id)));
                        }
                    }
                }
                // Also reached when there is no listener or the activity is finishing.
                return;
            }
            default: {
                // Throws NullPointerException for a null view before any animation starts.
                v.getClass();
                // The clicked view and a ScreenAction with kind 1 on the owner go to the animation
                // helper together.
                ImageHelper.playClickAnimation(v, new ScreenAction(owner, 1));
                return;
            }
        }
    }
}
