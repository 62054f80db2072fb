/*
 * Builds the colour-filter picker from its layout. It looks up the add button, the empty button,
 * the filter list and the hint text in that order and bundles them into a binding. It then wires
 * both buttons to click listeners that hold this picker, and attaches an adapter made from the
 * colour-filter purchase flag and a callback holding this picker. Outside code registers a
 * ColorFilterListener through setListener.
 */
package albetra.image_editor.widget.color_filter_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import albetra.hackers_geeks.avatarsmaker.R;

import unnamed.EditorPurchases;
import unnamed.ColorFilterAdapter;
import unnamed.ColorFilterCallback;
import unnamed.ColorFilterClickListener;
import unnamed.ColorFilterListener;
import unnamed.ColorFilterPickerBinding;
import unnamed.ViewFinder;
import unnamed.Diagnostics;

/**
 * Picker for color filters. It inflates color_filter_picker and needs all four of its views;
 * construction fails through Diagnostics.reportMissingView if any lookup returns null.
 */
public class ColorFilterPicker extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;

    public final ColorFilterAdapter adapter;
    public final ColorFilterPickerBinding views;
    /**
     * Stays null until setListener is called, and setListener may set it back to null.
     */
    public ColorFilterListener listener;


    public ColorFilterPicker(@NonNull Context context) {
        this(context, null);
    }

    public ColorFilterPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with attachToRoot false, so the layout's own root is returned and
     * then added as this picker's only child. Passing this view as parent still lets the root's
     * layout params be resolved against this FrameLayout.
     */
    public ColorFilterPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.color_filter_picker, this, false);
        addView(rootView);
        // The id of the view being looked up, reported if it is missing
        int missingId = R.id.iv_add_color_filter;
        ImageView addButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.iv_add_color_filter);
        if (addButton != null) {
            // missingId moves to the next id before each lookup, so on failure it names the first
            // view not found. For example, if both buttons are found but rv_filters is absent,
            // missingId is rv_filters when the report runs.
            missingId = R.id.iv_empty_color_filter;
            ImageView emptyButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.iv_empty_color_filter);
            if (emptyButton != null) {
                missingId = R.id.rv_filters;
                RecyclerView filtersList = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.rv_filters);
                if (filtersList != null) {
                    missingId = R.id.tv_color_filter_hint;
                    TextView hintView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tv_color_filter_hint);
                    if (hintView != null) {
                        LinearLayout root = (LinearLayout) rootView;
                        views = new ColorFilterPickerBinding(addButton, emptyButton, filtersList, hintView);

                        emptyButton.setOnClickListener(new ColorFilterClickListener(this, 0));
                        // Kind 0 is the empty button, kind 1 the add button.
                        views.addButton.setOnClickListener(new ColorFilterClickListener(this, 1));

                        // The purchase flag is read once, when the picker is built.
                        boolean colorFiltersFlag = EditorPurchases.get(getContext()).colorFiltersBought;
                        ColorFilterCallback callback = new ColorFilterCallback(4, this);
                        adapter = new ColorFilterAdapter(colorFiltersFlag, callback);
                        views.list.setAdapter(adapter);
                        // The final fields are assigned only on this path, and returning here
                        // skips the failure report below.
                        return;
                    }
                }
            }
        }
        // Reaching this line means one lookup returned null; getResourceName turns missingId into
        // its full resource name for the message.
        Diagnostics.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        // throw null raises a NullPointerException, so the constructor cannot complete with views
        // and adapter left unassigned.
        throw null;
    }

    public void setListener(@Nullable ColorFilterListener listener) {
        this.listener = listener;
    }
}
