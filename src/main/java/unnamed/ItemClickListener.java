/*
 * Handles clicks, with kind choosing the behaviour. Kind 0 dismisses a dialog and runs an action,
 * but only while the activity is not finishing. Any other kind handles a tap on a part tile: it
 * derives a part index from a numeric "N." prefix and moves the selection highlight for unlocked
 * tiles. It then acts on the tile name. "color" swaps panels, "image background" opens a
 * camera-or-file popup and "delete" clears the part. Other tiles are assigned when unlocked or
 * open an unlock dialog whose buttons get kind-0 listeners of this class.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * With 0, payloads A to C must be an Activity, a DialogHandle and a Runnable. Any other value
     * expects a tile name String, an ImageListAdapter and a PartViewHolder.
     */
    public final int kind;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadC;

    public ItemClickListener(int kind, Object payloadA, Object payloadB, Object payloadC) {
        this.kind = kind;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        this.payloadC = payloadC;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final Activity activity = (Activity) payloadA;
                final DialogHandle dialog = (DialogHandle) payloadB;
                final Runnable action = (Runnable) payloadC;
                // On a finishing activity the click does nothing: the dialog stays and the action
                // does not run.
                if (!activity.isFinishing()) {
                    // The dialog is dismissed first, so the action runs with it already closed.
                    dialog.dismiss();
                    action.run();
                }
                return;
            }
            default: {
                String tileName = (String) payloadA;
                ImageListAdapter partsAdapter = (ImageListAdapter) payloadB;
                PartViewHolder vh = (PartViewHolder) payloadC;

                final int index;
                int position;
                // The index is the number before the first dot minus one, for example "3.png"
                // gives 2. A name with no dot makes substring throw, and a non-numeric prefix
                // throws NumberFormatException.
                switch (tileName) {
                    case "image background":
                    case "color":
                    case "delete": {
                        // The fourth item is missing in a category with one part; the last item is always a
                        // part of this category.
                        String name = (String) partsAdapter.items.get(partsAdapter.items.size() - 1);
                        // Example: if the last item is "12.webp", the index is 11.
                        index = Integer.parseInt(name.substring(0, name.indexOf("."))) - 1;
                        break;
                    }
                    default: {
                        index = Integer.parseInt(tileName.substring(0, tileName.indexOf("."))) - 1;
                        break;
                    }
                }

                // The adapter's listener must be a MainActivityResultHandler, whose activity
                // serves every action below.
                MainActivityResultHandler resultHandler = (MainActivityResultHandler) partsAdapter.listener;
                position = vh.position();
                boolean isVip = vh.unlocked;

                MainActivity activity = resultHandler.activity;
                // Only unlocked tiles move the highlight. In category 0, positions 0 to 2 never
                // become selected; in other categories, positions 0 and 1 never do.
                if (isVip) {
                    if (activity.categoryListPos == 0) {
                        if (position != 0 && position != 1 && position != 2) {
                            ImageListAdapter partsAdapter2 = activity.partsAdapter;
                            // Example: previous 4, tap at 7, so selectedPosition becomes 7 and
                            // items 4 and 7 refresh with "update_selected". Tapping 7 again
                            // changes nothing. A previous value of -1 means nothing was selected,
                            // so only the new item refreshes.
                            int previous = partsAdapter2.selectedPosition;
                            if (previous != position) {
                                partsAdapter2.selectedPosition = position;
                                if (previous != -1) partsAdapter2.refreshItem(previous, "update_selected");
                                // If the holder reports position -1, the selection is cleared and
                                // only the old item refreshes.
                                if (partsAdapter2.selectedPosition != -1) partsAdapter2.refreshItem(partsAdapter2.selectedPosition, "update_selected");
                            }
                        }
                    } else {
                        if (position != 0 && position != 1) {
                            ImageListAdapter partsAdapter2 = activity.partsAdapter;
                            int previous = partsAdapter2.selectedPosition;
                            if (previous != position) {
                                partsAdapter2.selectedPosition = position;
                                if (previous != -1) partsAdapter2.refreshItem(previous, "update_selected");
                                if (partsAdapter2.selectedPosition != -1) partsAdapter2.refreshItem(partsAdapter2.selectedPosition, "update_selected");
                            }
                        }
                    }
                }

                switch (tileName) {
                    // Color hides the gallery and shows the color panel. The follow-up action is
                    // posted, so it runs on a later pass of the UI thread after this click returns.
                    case "color": {
                        ((LinearLayout) ((PartsPanelBinding) ((MainScreenBinding) activity.screenBinding.mainScreen).partsPanel).panel).setVisibility(View.GONE);
                        ((LinearLayout) ((ColorPanelBinding) ((MainScreenBinding) activity.screenBinding.mainScreen).colorPanel).root).setVisibility(View.VISIBLE);
                        ((LinearLayout) ((ColorPanelBinding) ((MainScreenBinding) activity.screenBinding.mainScreen).colorPanel).root).post(new ActivityActionRunnable(activity, 5));
                        return;
                    }
                    case "image background": {
                        // The popup anchors to the fourth child now laid out in the parts list;
                        // getChildAt returns null when there are fewer children, and then the
                        // click does nothing.
                        View anchor = ((RecyclerView) ((PartsPanelBinding) ((MainScreenBinding) activity.screenBinding.mainScreen).partsPanel).partsList).getChildAt(3);
                        if (anchor == null) {
                            return;
                        }
                        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_menu_background, null, false);
                        // id always holds the view being looked up, so if any lookup returns null
                        // the report below names that view's resource.
                        int id = R.id.btn_popup_open_camera;
                        LinearLayout openCameraBtn = (LinearLayout) ViewFinder.findChildViewById(popupView, R.id.btn_popup_open_camera);
                        if (openCameraBtn != null) {
                            id = R.id.btn_popup_open_file;
                            LinearLayout openFileBtn = (LinearLayout) ViewFinder.findChildViewById(popupView, R.id.btn_popup_open_file);
                            if (openFileBtn != null) {
                                // Both buttons share one popup window and differ only in the 0 or
                                // 1 passed to their listener.
                                final PopupWindow popupWindow = PopupHelper.showPopup(anchor, (ScrollView) popupView);
                                openCameraBtn.setOnClickListener(new PopupActionListener(activity, popupWindow, 0));
                                openFileBtn.setOnClickListener(new PopupActionListener(activity, popupWindow, 1));
                                return;
                            }
                        }
                        Diagnostics.reportMissingView("Missing required view with ID: ".concat(popupView.getResources().getResourceName(id)));
                        return;
                    }
                    case "delete": {
                        // Clears the part at the index taken from the category's last item,
                        // passing "clear" as the image name.
                        activity.assignImageToPart(index, "clear");
                        return;
                    }
                    default: {
                        // An unlocked tile assigns its own name to the current category position;
                        // the parsed index is not used on this path.
                        if (isVip) {
                            activity.assignImageToPart(activity.categoryListPos, tileName);
                            return;
                        }
                        // The actions are created up front: 11 for the watch-video button, 12 for
                        // buy and 13 for rate.
                        final ActivityActionRunnable resetAction = new ActivityActionRunnable(activity, 11);
                        final ActivityActionRunnable buyAction = new ActivityActionRunnable(activity, 12);
                        final ActivityActionRunnable rateAction = new ActivityActionRunnable(activity, 13);
                        // A finishing activity gets no dialog, and nothing is inflated.
                        if (activity.isFinishing()) {
                            return;
                        }
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_item, null, false);
                        // All seven views must be found before the dialog is shown, though two of
                        // the image views are only checked for presence.
                        int id = R.id.btn_dialog_buy;
                        ConstraintLayout buyBtnView = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_buy);
                        if (buyBtnView != null) {
                            id = R.id.btn_dialog_rate;
                            ConstraintLayout rateBtnView = (ConstraintLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_rate);
                            if (rateBtnView != null) {
                                id = R.id.btn_dialog_watch_video;
                                FrameLayout adBtnView = (FrameLayout) ViewFinder.findChildViewById(dialogView, R.id.btn_dialog_watch_video);
                                if (adBtnView != null) {
                                    id = R.id.iv_dialog_buy;
                                    if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_buy) != null) {
                                        id = R.id.iv_dialog_close;
                                        ImageView closeBtn = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_close);
                                        if (closeBtn != null) {
                                            id = R.id.iv_dialog_rate;
                                            if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_rate) != null) {
                                                id = R.id.iv_dialog_watch_video;
                                                if ((ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_dialog_watch_video) != null) {
                                                    FrameLayout root = (FrameLayout) dialogView;

                                                    DialogBuilder builder = new DialogBuilder(activity);
                                                    // The inflated root is set as the dialog's content
                                                    // view before DialogFactory creates the dialog.
                                                    builder.params.view = root;
                                                    DialogHandle dialogHandle = DialogFactory.create(activity, builder);
                                                    closeBtn.setOnClickListener(new DismissListener(dialogHandle, 6));

                                                    CrashUploadFactory cache = PurchaseState.cache;
                                                    // Only the rate button shows when at least one
                                                    // unlock tap was counted and the rating flag is
                                                    // true. Otherwise the count goes up by one and buy
                                                    // and video show. Example: count 0 is stored as 1
                                                    // and buy and video appear. On the next tap with the
                                                    // flag true, only rate appears and the count stays
                                                    // 1. With the flag false, the count rises on every
                                                    // tap.
                                                    int clickCount = cache.getInstance().getIntPref(0, "PREF_CLICK_UNLOCK");
                                                    if (clickCount >= 1 && cache.getInstance().getBooleanPref("PREF_LOCKED_ITEM_RATING")) {
                                                        buyBtnView.setVisibility(View.GONE);
                                                        adBtnView.setVisibility(View.GONE);
                                                        rateBtnView.setVisibility(View.VISIBLE);
                                                    } else {
                                                        PrefsStore store = (PrefsStore) cache.getInstance().prefs;
                                                        store.putInt(clickCount + 1, "PREF_CLICK_UNLOCK");
                                                        buyBtnView.setVisibility(View.VISIBLE);
                                                        adBtnView.setVisibility(View.VISIBLE);
                                                        rateBtnView.setVisibility(View.GONE);
                                                    }

                                                    // Each button gets a dismiss-then-run listener
                                                    // (kind 0) together with the dialog and the
                                                    // matching action.
                                                    adBtnView.setOnClickListener(new ItemClickListener(0, activity, dialogHandle, resetAction));
                                                    buyBtnView.setOnClickListener(new ItemClickListener(0, activity, dialogHandle, buyAction));
                                                    rateBtnView.setOnClickListener(new ItemClickListener(0, activity, dialogHandle, rateAction));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reached when any lookup above returned null; id names the last view
                        // tried.
                        Diagnostics.reportMissingView("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(id)));
                        return;
                    }
                }
            }
        }
    }
}
