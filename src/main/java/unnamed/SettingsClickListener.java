/*
 * Handles clicks for the settings screen, one instance per control, with action choosing what a
 * click does. Almost every branch reaches MainActivity through holder.listener cast to
 * ActivityScreenListener and does nothing when that listener is null; actions 3 and 5 still flip
 * their checkbox first. The debug and premium writes update both the PurchaseState field and its
 * PrefsStore key. Actions cover leaving the screen, screen recording, a hidden debug unlock, debug
 * purchase and parts switches, a span-count dialog, opening screen 5 and the sound switch.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 9 have their own cases, and any other value behaves like
     * 9.
     */
    public final int action;
    public final SettingsScreen holder;

    public SettingsClickListener(SettingsScreen screen, int action) {
        this.action = action;
        this.holder = screen;
    }

    @Override
    public final void onClick(View view) {
        // Holds PurchaseState.cache, the source of each PurchaseState instance used below.
        CrashUploadFactory crashUploadFactory;
        switch (this.action) {
            case 0:
                SettingsListener listener = this.holder.listener;
                if (listener != null) {
                    MainActivity mainActivity = ((ActivityScreenListener) listener).host;
                    // Removes the settings view by its tag before switching the activity to data
                    // screen 1.
                    mainActivity.removeScreenView("SCREEN_SETTINGS");
                    mainActivity.setDataScreen(1);
                    return;
                }
                return;
            case 1:
                SettingsListener listener2 = this.holder.listener;
                if (listener2 != null) {
                    MainActivity mainActivity2 = ((ActivityScreenListener) listener2).host;
                    mainActivity2.toggleScreenRecording();
                    return;
                }
                return;
            case 2:
                SettingsListener listener3 = this.holder.listener;
                if (listener3 != null) {
                    ActivityScreenListener screenListener = (ActivityScreenListener) listener3;
                    MainActivity mainActivity3 = screenListener.host;
                    // The tap counter lives on MainActivity, not here, so taps on any instance of
                    // this listener add up. Every fifth tap flips both debug rows and resets the
                    // counter. Taps 1 to 4 do nothing, tap 5 shows the rows if the parts row was
                    // not visible, and the next five taps hide them again.
                    mainActivity3.versionTapCount++;
                    if (mainActivity3.versionTapCount >= 5) {
                        SettingsViews views = ((SettingsScreen) screenListener.screen).views;
                        View debugPartsRow = views.debugPartsRow;
                        View debugPurchasesRow = views.debugPurchasesRow;
                        // The parts row's visibility decides the new state for both rows, which
                        // keeps them shown or hidden together.
                        if (debugPartsRow.getVisibility() == View.VISIBLE) {
                            debugPartsRow.setVisibility(View.GONE);
                            debugPurchasesRow.setVisibility(View.GONE);
                        } else {
                            debugPartsRow.setVisibility(View.VISIBLE);
                            debugPurchasesRow.setVisibility(View.VISIBLE);
                        }
                        mainActivity3.versionTapCount = 0;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                SettingsViews views2 = this.holder.views;
                AppCompatCheckBox premiumCheckbox = (AppCompatCheckBox) views2.debugPurchasesCheck;
                ((CompoundButton) premiumCheckbox).setChecked(!((CompoundButton) premiumCheckbox).isChecked());
                SettingsListener listener4 = this.holder.listener;
                if (listener4 != null) {
                    boolean debugPurchases = ((AppCompatCheckBox) views2.debugPurchasesCheck).isChecked();
                    ActivityScreenListener screenListener2 = (ActivityScreenListener) listener4;
                    crashUploadFactory = PurchaseState.cache;
                    PurchaseState prefs = crashUploadFactory.getInstance();
                    PurchaseState purchases = prefs;
                    purchases.debugPurchases = debugPurchases;
                    ((PrefsStore) purchases.prefs).putBoolean("PREF_DEBUG_PURCHASES", debugPurchases);
                    // Turning debug purchases off also clears the bought products, saves the
                    // emptied list, sets premiumActive to false in memory and in preferences, and
                    // then runs action 6 of ActivityActionRunnable on the UI thread.
                    if (!debugPurchases) {
                        MainActivity mainActivity4 = screenListener2.host;
                        PurchaseState state = crashUploadFactory.getInstance();
                        ((ArrayList) state.boughtProducts).clear();
                        state.saveBoughtProducts();
                        PurchaseState state2 = crashUploadFactory.getInstance();
                        state2.premiumActive = false;
                        ((PrefsStore) state2.prefs).putBoolean("PREF_PREMIUM_ACTIVE", false);
                        mainActivity4.runOnUiThread(new ActivityActionRunnable(mainActivity4, 6));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                SettingsListener listener5 = this.holder.listener;
                if (listener5 != null) {
                    // Unlike action 3, this reads the checkbox without toggling it, so the box's
                    // current checked state is what gets saved. The rest matches action 3.
                    boolean checked = ((AppCompatCheckBox) this.holder.views.debugPurchasesCheck).isChecked();
                    ActivityScreenListener screenListener3 = (ActivityScreenListener) listener5;
                    crashUploadFactory = PurchaseState.cache;
                    PurchaseState state3 = crashUploadFactory.getInstance();
                    state3.debugPurchases = checked;
                    ((PrefsStore) state3.prefs).putBoolean("PREF_DEBUG_PURCHASES", checked);
                    if (!checked) {
                        MainActivity mainActivity5 = screenListener3.host;
                        PurchaseState state4 = crashUploadFactory.getInstance();
                        ((ArrayList) state4.boughtProducts).clear();
                        state4.saveBoughtProducts();
                        PurchaseState state5 = crashUploadFactory.getInstance();
                        state5.premiumActive = false;
                        ((PrefsStore) state5.prefs).putBoolean("PREF_PREMIUM_ACTIVE", false);
                        mainActivity5.runOnUiThread(new ActivityActionRunnable(mainActivity5, 6));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                SettingsViews views3 = this.holder.views;
                AppCompatCheckBox partsCheckbox = (AppCompatCheckBox) views3.debugPartsCheck;
                ((CompoundButton) partsCheckbox).setChecked(!((CompoundButton) partsCheckbox).isChecked());
                SettingsListener listener6 = this.holder.listener;
                if (listener6 != null) {
                    boolean debugParts = ((AppCompatCheckBox) views3.debugPartsCheck).isChecked();
                    ActivityScreenListener screenListener4 = (ActivityScreenListener) listener6;
                    crashUploadFactory = PurchaseState.cache;
                    PurchaseState purchases2 = crashUploadFactory.getInstance();
                    purchases2.debugParts = debugParts;
                    ((PrefsStore) purchases2.prefs).putBoolean("PREF_DEBUG_PARTS", debugParts);
                    // The parts adapter is told its data changed, so the list redraws with the new
                    // debug-parts setting.
                    screenListener4.host.partsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                SettingsListener listener7 = this.holder.listener;
                if (listener7 != null) {
                    // Reads the parts checkbox without flipping it, then saves and refreshes as
                    // action 5 does.
                    boolean checked2 = ((AppCompatCheckBox) this.holder.views.debugPartsCheck).isChecked();
                    ActivityScreenListener screenListener5 = (ActivityScreenListener) listener7;
                    crashUploadFactory = PurchaseState.cache;
                    PurchaseState purchases3 = crashUploadFactory.getInstance();
                    purchases3.debugParts = checked2;
                    ((PrefsStore) purchases3.prefs).putBoolean("PREF_DEBUG_PARTS", checked2);
                    screenListener5.host.partsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 7:
                SettingsListener listener8 = this.holder.listener;
                if (listener8 != null) {
                    MainActivity activity = ((ActivityScreenListener) listener8).host;
                    // Action 9 of ActivityActionRunnable goes to SpanConfirmListener along with
                    // the binding and the dialog.
                    ActivityActionRunnable applySpanCount = new ActivityActionRunnable(activity, 9);
                    // No dialog is built for a finishing activity.
                    if (!activity.isFinishing()) {
                        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_span, null, false);
                        // missingId always names the view being looked up next. If a lookup
                        // returns null, the report after the nested checks gives that view's
                        // resource name.
                        int missingId = R.id.btn_dialog_ok;
                        ConstraintLayout okButton = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_dialog_ok);
                        if (okButton != null) {
                            missingId = R.id.et_dialog_span;
                            AppCompatEditText spanInput = (AppCompatEditText) ViewFinder.findChildViewById(root, R.id.et_dialog_span);
                            if (spanInput != null) {
                                missingId = R.id.iv_dialog_close;
                                ImageView closeButton = (ImageView) ViewFinder.findChildViewById(root, R.id.iv_dialog_close);
                                if (closeButton != null) {
                                    FrameLayout rootLayout = (FrameLayout) root;
                                    SpanDialogBinding binding6 = new SpanDialogBinding(rootLayout, okButton, spanInput, closeButton);
                                    DialogBuilder builder = new DialogBuilder(activity);
                                    ((DialogParams) builder.params).view = rootLayout;
                                    DialogHandle dialog = DialogFactory.create(activity, builder);
                                    crashUploadFactory = PurchaseState.cache;
                                    PurchaseState instance = crashUploadFactory.getInstance();
                                    // The input starts with the stored span count, read with
                                    // getIntPref(4, "PREF_SPAN_COUNT").
                                    spanInput.setText(String.valueOf(instance.getIntPref(4, "PREF_SPAN_COUNT")));
                                    // The close button gets a DismissListener for the dialog, and
                                    // confirming is left to SpanConfirmListener.
                                    closeButton.setOnClickListener(new DismissListener(dialog, 5));
                                    okButton.setOnClickListener(new SpanConfirmListener(activity, binding6, dialog, applySpanCount));
                                    return;
                                }
                            }
                        }
                        // Reached only when one of the three views is absent from the inflated
                        // layout.
                        Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                    }
                    return;
                }
                return;
            case 8:
                SettingsListener listener10 = this.holder.listener;
                if (listener10 != null) {
                    MainActivity activity2 = ((ActivityScreenListener) listener10).host;
                    // Stores the screen shown now in profileFromScreen before switching to data
                    // screen 5.
                    activity2.profileFromScreen = activity2.currentScreen;
                    activity2.setDataScreen(5);
                    return;
                }
                return;
            case 9:
                SettingsListener listener11 = this.holder.listener;
                if (listener11 != null) {
                    ActivityScreenListener screenListener6 = (ActivityScreenListener) listener11;
                    crashUploadFactory = PurchaseState.cache;
                    // Inverts the stored PREF_PLAY_SOUNDS value, writes it back and mirrors it in
                    // the sound toggle's selected state. Unlike the debug flags, no PurchaseState
                    // field is assigned here.
                    boolean playSounds = !crashUploadFactory.getInstance().getBooleanPref("PREF_PLAY_SOUNDS");
                    PurchaseState instance2 = crashUploadFactory.getInstance();
                    ((PrefsStore) instance2.prefs).putBoolean("PREF_PLAY_SOUNDS", playSounds);
                    ((SettingsScreen) screenListener6.screen).views.soundToggle.setSelected(playSounds);
                    return;
                }
                return;
            default:
                // Identical to action 9, so any action outside 0 to 8 toggles sound.
                SettingsListener listener12 = this.holder.listener;
                if (listener12 != null) {
                    ActivityScreenListener screenListener7 = (ActivityScreenListener) listener12;
                    crashUploadFactory = PurchaseState.cache;
                    boolean playSounds2 = !crashUploadFactory.getInstance().getBooleanPref("PREF_PLAY_SOUNDS");
                    PurchaseState instance3 = crashUploadFactory.getInstance();
                    ((PrefsStore) instance3.prefs).putBoolean("PREF_PLAY_SOUNDS", playSounds2);
                    ((SettingsScreen) screenListener7.screen).views.soundToggle.setSelected(playSounds2);
                    return;
                }
                return;
        }
    }
}
