package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * OK button of the span count dialog: stores the entered column count (PREF_SPAN_COUNT), closes the dialog and
 * runs the follow-up action (ActivityActionRunnable 9: settings label and parts grid get the new count).
 * Text that is no positive number changes nothing.
 */
public final class SpanConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SpanDialogBinding binding;
    public final DialogHandle dialog;
    public final ActivityActionRunnable action;

    public SpanConfirmListener(MainActivity activity, SpanDialogBinding binding, DialogHandle dialog, ActivityActionRunnable action) {
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int spanCount;
        try {
            spanCount = Integer.parseInt(String.valueOf(binding.spanInput.getText()).trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (spanCount < 1) {
            return;
        }
        PurchaseState state = PurchaseState.cache.getInstance();
        ((PrefsStore) state.prefs).putInt(spanCount, "PREF_SPAN_COUNT");
        if (!activity.isFinishing()) {
            dialog.dismiss();
            action.run();
        }
    }
}
