/*
 * Builds the settings screen: inflates its layout into this view, looks up every required child,
 * keeps the ones later code touches in a SettingsViews holder, wires click listeners identified by
 * small integer codes, and fills toggles and labels from stored preferences. The listener field is
 * assigned only through setListener. show and hide act only on the screen-record button, which the
 * constructor starts out hidden.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import java.util.Locale;

/*
 Settings screen: shows the app's options and hands taps to its click listeners.
*/
public final class SettingsScreen extends BaseScreenView {

    /* Views */
    public final SettingsViews views;

    /* Listener */
    public SettingsListener listener;

    /* Constructors */
    public SettingsScreen(MainActivity activity) {
        super(activity, null, 0);
        // With attachToRoot false the call returns the inflated layout itself, which is then added
        // explicitly as this view's child.
        final View root = LayoutInflater.from(activity).inflate(R.layout.screen_settings, this, false);
        addView(root);

        // Required views are looked up in layout order; the first missing one aborts with its resource name.
        LinearLayout rateApp = requireView(root, R.id.btn_rate_app);
        ImageView screenRecordSettings = requireView(root, R.id.btn_screen_record_settings);
        LinearLayout debugParts = requireView(root, R.id.btn_settings_debug_parts);
        LinearLayout debugPurchases = requireView(root, R.id.btn_settings_debug_purchases);
        LinearLayout playSounds = requireView(root, R.id.btn_settings_play_sounds);
        LinearLayout profile = requireView(root, R.id.btn_settings_profile);
        ImageView toolbarBack = requireView(root, R.id.btn_settings_toolbar_back);
        LinearLayout shareApp = requireView(root, R.id.btn_share_app);
        LinearLayout spanCount = requireView(root, R.id.btn_span_count);
        AppCompatCheckBox debugPartsCb = requireView(root, R.id.cb_settings_debug_parts);
        AppCompatCheckBox debugPurchasesCb = requireView(root, R.id.cb_settings_debug_purchases);
        ImageView playSoundsIv = requireView(root, R.id.iv_settings_play_sounds);
        // Text views that aren't kept are still looked up, so a layout lacking them fails here
        // instead of going unnoticed.
        requireView(root, R.id.tv_rate_app);
        requireView(root, R.id.tv_settings_play_sounds);
        requireView(root, R.id.tv_share_app);
        TextView spanCountTv = requireView(root, R.id.tv_span_count);
        requireView(root, R.id.tv_span_count_desc);
        AppCompatTextView version = requireView(root, R.id.tv_version);

        // Only views used after construction are kept; the rest are referenced solely by the
        // listeners set below.
        views = new SettingsViews(0);
        views.recordSettingsButton = screenRecordSettings;
        views.debugPartsRow = debugParts;
        views.debugPurchasesRow = debugPurchases;
        views.debugPartsCheck = debugPartsCb;
        views.debugPurchasesCheck = debugPurchasesCb;
        views.soundToggle = playSoundsIv;
        views.spanCountLabel = spanCountTv;

        // SettingsClickListener gets this screen plus an action code, ClickCallback gets the
        // activity; codes 0 to 10 each appear once on this screen, while 15 and 16 go to the
        // activity.
        toolbarBack.setOnClickListener(new SettingsClickListener(this, 0));
        spanCount.setOnClickListener(new SettingsClickListener(this, 7));
        rateApp.setOnClickListener(new ClickCallback(activity, 15));
        shareApp.setOnClickListener(new ClickCallback(activity, 16));
        profile.setOnClickListener(new SettingsClickListener(this, 8));
        // The sound row and its icon get separate codes, 9 and 10.
        playSounds.setOnClickListener(new SettingsClickListener(this, 9));
        playSoundsIv.setOnClickListener(new SettingsClickListener(this, 10));
        screenRecordSettings.setOnClickListener(new SettingsClickListener(this, 1));
        // show() later passes this button with a blink animation to ImageHelper.
        screenRecordSettings.setVisibility(View.GONE);
        // Version name and code, formatted by R.string.version_format.
        version.setText(String.format(Locale.getDefault(), activity.getString(R.string.version_format), "1.0.10", 10));
        version.setOnClickListener(new SettingsClickListener(this, 2));

        // Each debug row and its checkbox get distinct codes, so a tap on the row and a tap on the
        // box can be told apart.
        debugPurchases.setOnClickListener(new SettingsClickListener(this, 3));
        debugPurchasesCb.setOnClickListener(new SettingsClickListener(this, 4));
        debugParts.setOnClickListener(new SettingsClickListener(this, 5));
        debugPartsCb.setOnClickListener(new SettingsClickListener(this, 6));

        // Initial checked, selected and text states are read here from the shared
        // PurchaseState.cache.
        CrashUploadFactory settings = PurchaseState.cache;
        debugPartsCb.setChecked(settings.getInstance().debugParts);
        debugPurchasesCb.setChecked(settings.getInstance().debugPurchases);
        playSoundsIv.setSelected(settings.getInstance().getBooleanPref("PREF_PLAY_SOUNDS"));
        // The int is turned into text because setText(int) would treat the number as a string
        // resource ID.
        spanCountTv.setText(String.valueOf(settings.getInstance().getIntPref(4, "PREF_SPAN_COUNT")));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            throw null;
        }
        return (T) view;
    }

    @Override
    public final void hide() {
        ImageHelper.hideView(views.recordSettingsButton);
    }

    @Override
    public final void show() {
        final AlphaAnimation anim = ImageHelper.createBlinkAnimation();
        ImageHelper.showWithAnimation(views.recordSettingsButton, anim);

    }

    @Override
    public String getScreenTag() {
        // Constant tag that names this screen.
        return "SCREEN_SETTINGS";
    }

    /* Mutators */
    public final void setListener(SettingsListener listener) {
        this.listener = listener;
    }
}
