/*
 * Inflates a settings panel into itself, looks up its cancel and done buttons, a params container
 * and three seek bars, and wraps them in a binding. Clicks and seek bar changes are routed to
 * listener objects that hold this panel plus an index. The panel starts hidden with every bar at
 * 100, and resetProgress restores that value. The owner supplies a ColorFilterListener through
 * setListener.
 */
package albetra.image_editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import albetra.hackers_geeks.avatarsmaker.R;

import unnamed.ColorFilterSettingsBinding;
import unnamed.ColorFilterClickListener;
import unnamed.ColorFilterListener;
import unnamed.SeekBarListener;
import unnamed.ViewFinder;
import unnamed.Diagnostics;

/**
 * Panel with cancel/done buttons and brightness, contrast and saturation seek bars
 * for the image editor. Hidden until shown by its owner.
 */
public class ColorFilterSettings extends FrameLayout {
    /**
     * Assigned only when all six looked-up views exist; otherwise the constructor never completes,
     * so code holding an instance can rely on it being non-null.
     */
    public final ColorFilterSettingsBinding views;
    public static final int DEFAULT_STATE = 0;
    public ColorFilterListener listener;
    
    public ColorFilterSettings(@NonNull Context context) {
        this(context,null);
    }
    
    public ColorFilterSettings(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public ColorFilterSettings(@NonNull  Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view and can be cast to FrameLayout for the binding.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.color_filter_settings, this, false);
        addView(root);
        // missingId is moved to the next ID just before each lookup, so when a lookup returns null
        // it names the absent view; if only the contrast bar is missing, the message names
        // seek_param_contrast.
        int missingId = R.id.iv_cancel;
        ImageView cancel = (ImageView) ViewFinder.findChildViewById(root, R.id.iv_cancel);
        if (cancel != null) {
            missingId = R.id.iv_done;
            ImageView done = (ImageView) ViewFinder.findChildViewById(root, R.id.iv_done);
            if (done != null) {
                missingId = R.id.params;
                // The params container is only checked for presence; it is not kept in the
                // binding.
                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.params) != null) {
                    missingId = R.id.seek_param_brightness;
                    AppCompatSeekBar brightness = (AppCompatSeekBar) ViewFinder.findChildViewById(root, R.id.seek_param_brightness);
                    if (brightness != null) {
                        missingId = R.id.seek_param_contrast;
                        AppCompatSeekBar contrast = (AppCompatSeekBar) ViewFinder.findChildViewById(root, R.id.seek_param_contrast);
                        if (contrast != null) {
                            missingId = R.id.seek_param_saturation;
                            AppCompatSeekBar saturation = (AppCompatSeekBar) ViewFinder.findChildViewById(root, R.id.seek_param_saturation);
                            if (saturation != null) {
                                views = new ColorFilterSettingsBinding((FrameLayout) root, cancel, done, brightness, contrast, saturation);
                                // Index 0 marks cancel and 1 marks done for the shared click
                                // listener type; the seek bars likewise use 0, 1 and 2 for
                                // brightness, contrast and saturation.
                                cancel.setOnClickListener(new ColorFilterClickListener(this, 0));
                                views.doneButton.setOnClickListener(new ColorFilterClickListener(this, 1));
                                views.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
                                views.contrastSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
                                views.saturationSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
                                setVisibility(GONE);
                                // Runs after the seek bar listeners are attached, so the initial
                                // values can reach them, since Android reports programmatic
                                // progress changes with fromUser false.
                                resetProgress();
                                return;
                            }
                        }
                    }
                }
            }
        }
        Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        // throw null raises a NullPointerException, so construction fails right after the missing
        // view is reported.
        throw null;
    }
    
    /**
     * Puts all three bars back to 100, the value used at construction; ImageEditorSettings.setMode
     * calls this on every mode change.
     */
    public final void resetProgress(){
        views.brightnessSeekBar.setProgress(100);
        views.contrastSeekBar.setProgress(100);
        views.saturationSeekBar.setProgress(100);
    }
    
    public void setListener(ColorFilterListener listener){
        this.listener = listener;
    }
}
