/*
 * Inflates a row of nine aspect ratio buttons, checks that each exists, and gives each a click
 * listener holding this selector and an index from 0 to 8. selectCrop keeps at most one button
 * selected in selectedView. It tells the CropSelectorListener set through setListener which ratio
 * was chosen, or -1, -1 when the selection is cleared. ImageEditorSettings installs that listener
 * and shows or hides this view per editor mode.
 */
package albetra.image_editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.hackers_geeks.avatarsmaker.R;

import unnamed.CropSelectorListener;
import unnamed.CropClickListener;
import unnamed.ViewFinder;
import unnamed.Diagnostics;

/**
 * Row of aspect ratio buttons for cropping in the image editor.
 */
public class CropSelector extends FrameLayout {
    public static final int DEFAULT_STATE = 0;
    
    /**
     * The button currently marked selected, or null when no ratio is active; selectCrop is the
     * only method here that changes it.
     */
    public View selectedView;
    public CropSelectorListener listener;
    
    public CropSelector(@NonNull Context context) {
        this(context,null);
    }
    
    public CropSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public CropSelector(@NonNull  Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Inflated without attaching, then added, so root is the layout's top view and can be cast
        // to LinearLayout further down.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.crop_selector, this, false);
        addView(root);
        // missingId is set to the next ID before each lookup, so a null result leaves it naming
        // the absent button, e.g. btn_crop_variant_23 when only that one is missing.
        int missingId = R.id.btn_crop_variant_11;
        ConstraintLayout crop_11 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_11);
        if (crop_11 != null) {
            missingId = R.id.btn_crop_variant_12;
            ConstraintLayout crop_12 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_12);
            if (crop_12 != null) {
                missingId = R.id.btn_crop_variant_13;
                ConstraintLayout crop_13 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_13);
                if (crop_13 != null) {
                    missingId = R.id.btn_crop_variant_21;
                    ConstraintLayout crop_21 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_21);
                    if (crop_21 != null) {
                        missingId = R.id.btn_crop_variant_23;
                        ConstraintLayout crop_23 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_23);
                        if (crop_23 != null) {
                            missingId = R.id.btn_crop_variant_31;
                            ConstraintLayout crop_31 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_31);
                            if (crop_31 != null) {
                                missingId = R.id.btn_crop_variant_32;
                                ConstraintLayout crop_32 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_32);
                                if (crop_32 != null) {
                                    missingId = R.id.btn_crop_variant_34;
                                    ConstraintLayout crop_34 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_34);
                                    if (crop_34 != null) {
                                        missingId = R.id.btn_crop_variant_43;
                                        ConstraintLayout crop_43 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.btn_crop_variant_43);
                                        if (crop_43 != null) {
                                            LinearLayout layout = (LinearLayout) root;
                                            // Indices follow this order, not the lookup order:
                                            // variants _11, _12, _13, _23 and _34 take 0 to 4, and
                                            // _21, _31, _32 and _43 take 5 to 8.
                                            crop_11.setOnClickListener(new CropClickListener(this,0));
                                            crop_12.setOnClickListener(new CropClickListener(this,1));
                                            crop_13.setOnClickListener(new CropClickListener(this,2));
                                            crop_23.setOnClickListener(new CropClickListener(this,3));
                                            crop_34.setOnClickListener(new CropClickListener(this,4));
                                            crop_21.setOnClickListener(new CropClickListener(this,5));
                                            crop_31.setOnClickListener(new CropClickListener(this,6));
                                            crop_32.setOnClickListener(new CropClickListener(this,7));
                                            crop_43.setOnClickListener(new CropClickListener(this,8));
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
        Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        // throw null raises a NullPointerException once the missing ID has been reported, so
        // construction fails.
        throw null;
    }

    /**
     * Toggles the selected ratio button; reports the ratio, or -1, -1 when the
     * already selected button is tapped again.
     */
    public final void selectCrop(View crop,int ratioX,int ratioY){
        // Without a listener the tap is ignored entirely, and the selection state does not change
        // either.
        if(listener == null)return;
        if(selectedView != null){
            // Buttons are matched by view ID, not by object identity; tapping the selected one
            // again clears the selection and reports -1, -1.
            if(selectedView.getId() == crop.getId()){
                listener.onAspectRatioSelected(-1,-1);
                selectedView.setSelected(false);
                selectedView = null;
                return;
            }
            // A different button was tapped, so the old one is unselected before the new one takes
            // its place, and at most one is ever selected. For example, with _11 selected, tapping
            // _34 unselects _11, selects _34 and reports the ratio passed in.
            selectedView.setSelected(false);
            selectedView = null;
        }
        crop.setSelected(true);
        selectedView = crop;
        // Reported after the selection state is updated, so during the callback selectedView
        // already points at crop.
        listener.onAspectRatioSelected(ratioX,ratioY);
    }

    public void setListener(CropSelectorListener listener) {
        this.listener = listener;
    }
}
