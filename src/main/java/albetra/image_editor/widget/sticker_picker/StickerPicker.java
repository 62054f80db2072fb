/*
 * Inflates the sticker layout into this frame, wraps its RecyclerView in a FramesPickerBinding and
 * builds one PickerAdapter from the bought-stickers data, with a StickerCallback bound to this
 * picker. The adapter is created once in the constructor but is attached to the list from outside;
 * hide() makes the picker GONE and takes the adapter off the list again, so showing and hiding can
 * repeat with the same adapter.
 */
package albetra.image_editor.widget.sticker_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import albetra.hackers_geeks.avatarsmaker.R;

import unnamed.Diagnostics;
import unnamed.EditorPurchases;
import unnamed.FramesPickerBinding;
import unnamed.PickerAdapter;
import unnamed.StickerCallback;
import unnamed.StickerPickerListener;
import unnamed.ViewFinder;

/**
 * Picker for stickers, like FramesPicker. ImageEditorSettings fills the adapter with the sticker drawables
 * and attaches it when the picker is shown; hide() detaches it.
 */
public class StickerPicker extends FrameLayout {
    public final PickerAdapter adapter;
    public final FramesPickerBinding views;

    public StickerPickerListener listener;

    public StickerPicker(@NonNull Context context) {
        this(context, null);
    }

    public StickerPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false, so the inflated root is added by hand on the next line as the
        // only child of this frame.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_picker, this, false);
        addView(rootView);
        RecyclerView stickersList = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.rv_stickers);
        if (stickersList == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_stickers)));
            // throw null raises a NullPointerException, so construction fails right after the
            // missing id has been reported.
            throw null;
        }
        views = new FramesPickerBinding(stickersList);
        adapter = new PickerAdapter(EditorPurchases.get(getContext()).stickersBought, new StickerCallback(this));
    }

    /**
     * Returns early when already GONE.
     */
    public final void hide() {
        if (getVisibility() == GONE) return;

        setVisibility(GONE);
        // With the adapter detached the list binds no items while the picker is hidden.
        views.list.setAdapter(null);
    }

    public void setListener(@Nullable StickerPickerListener listener) {
        this.listener = listener;
    }
}
