/*
 * Builds the frames picker from its layout and requires its single frames list. It creates a
 * PickerAdapter from the frames purchase flag and a callback that holds this picker. It then fills
 * the adapter's items with six bundled frame drawables. hide() makes the picker GONE and detaches
 * any adapter from the list, and setListener stores the FrameListener registered by outside code.
 */
package albetra.image_editor.widget.frames_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import albetra.hackers_geeks.avatarsmaker.R;

import unnamed.EditorPurchases;
import unnamed.FrameCallback;
import unnamed.PickerAdapter;
import unnamed.ViewFinder;
import unnamed.FrameListener;
import unnamed.FramesPickerBinding;
import unnamed.Diagnostics;

public class FramesPicker extends FrameLayout {
    public final PickerAdapter adapter;
    public final FramesPickerBinding views;

    /**
     * Stays null until setListener is called.
     */
    public FrameListener listener;

    public FramesPicker(@NonNull Context context) {
        this(context, null);
    }

    public FramesPicker(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FramesPicker(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.frames_picker, this, false);
        addView(rootView);
        RecyclerView framesList = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.rv_frames);
        // A missing list is reported, then throw null raises a NullPointerException so
        // construction never finishes with views and adapter unassigned.
        if (framesList == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_frames)));
            throw null;
        }
        LinearLayout root = (LinearLayout) rootView;
        views = new FramesPickerBinding(framesList);

        // The purchase flag is read once, at construction.
        boolean framesFlag = EditorPurchases.get(getContext()).framesBought;
        adapter = new PickerAdapter(framesFlag, new FrameCallback(4, this));
        // The bundled frames, in list order.
        java.util.Collections.addAll(adapter.items, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
                R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6);
    }

    public final void hide() {
        // The early return makes repeated calls do nothing once the picker is already GONE.
        if (getVisibility() == GONE) return;

        setVisibility(GONE);
        // Clearing the adapter detaches the list from its items while the picker is hidden.
        views.list.setAdapter(null);
    }

    public void setListener(@Nullable FrameListener listener) {
        this.listener = listener;
    }
}
