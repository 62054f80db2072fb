/*
 * Builds the editor's bottom panel by inflating a layout that holds a crop selector, a color
 * filter picker, filter settings, a frames picker, a sticker picker and a sub menu of buttons.
 * Each of these is verified and collected in an EditorSettingsBinding. The constructor wires every
 * picker and button to listener objects that carry this panel and a number, and the owner supplies
 * an ImageEditorListener through setListener. setMode then drives what is visible: it toggles menu
 * buttons, marks the active one selected, resets and hides filter settings, and shows one picker
 * while hiding others. When a picker first becomes visible it refills the sticker list and
 * refreshes purchase access.
 */
package albetra.image_editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.common.widgets.StrokedTextView;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.color_filter_picker.ColorFilterPicker;
import albetra.image_editor.widget.frames_picker.FramesPicker;
import albetra.image_editor.widget.image_editor.ImageEditor.Mode;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

import java.util.ArrayList;

import unnamed.SettingsFilterListener;
import unnamed.EditorSettingsBinding;
import unnamed.CropSelectorListener;
import unnamed.AdapterNotifier;
import unnamed.EditorPurchases;
import unnamed.FramePickerListener;
import unnamed.ImageEditorListener;
import unnamed.EditorClickListener;
import unnamed.EditorMenuBinding;
import unnamed.PickerAdapter;
import unnamed.StickerPickerListener;
import unnamed.ViewFinder;
import unnamed.Diagnostics;

/**
 * Bottom panel of the image editor: menu buttons plus the filter, frame, sticker
 * and crop pickers, switched by {@link #setMode(int)}.
 */
public final class ImageEditorSettings extends FrameLayout {
    /**
     * Set by the owner through setListener; the constructor does not assign it, so it stays null
     * until then.
     */
    public ImageEditorListener listener;
    /**
     * Assigned only after every panel and menu view has been found; otherwise the constructor
     * throws, so a constructed instance always has a complete binding.
     */
    public final EditorSettingsBinding views;
    
    public ImageEditorSettings(@NonNull Context context) {
        this(context,null);
    }
    
    public ImageEditorSettings(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 4 as the flag word; the three-argument constructor tests bit 2, and 4 & 2 is 0,
        // so the XML attributes are kept.
        this(context,attrs,4);
    }
    
    public ImageEditorSettings(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr acts as a flag word rather than a style: when bit 2 is set the attributes
        // are dropped, so 6 & 2 = 2 discards attrs while 4 & 2 = 0 keeps them, and the superclass
        // always receives style 0.
        super(context, (defStyleAttr & 2 )!=0 ? null:attrs,0);
        // Inflated with attachToRoot false and then added, so root is the layout's own top view
        // and can later be cast to ConstraintLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.editor_settings, this, false);
        addView(root);
        // Top-level lookups set missingId before each search, so when one returns null the report
        // names that view.
        int missingId = R.id.crop_selector;
        final CropSelector cropSelector = (CropSelector) ViewFinder.findChildViewById(root, R.id.crop_selector);
        if (cropSelector != null) {
            missingId = R.id.filter_picker;
            final ColorFilterPicker filterPicker = (ColorFilterPicker) ViewFinder.findChildViewById(root, R.id.filter_picker);
            if (filterPicker != null) {
                missingId = R.id.filter_settings;
                final ColorFilterSettings filter_settings = (ColorFilterSettings) ViewFinder.findChildViewById(root, R.id.filter_settings);
                if (filter_settings != null) {
                    missingId = R.id.frames_picker;
                    final FramesPicker framesPicker = (FramesPicker) ViewFinder.findChildViewById(root, R.id.frames_picker);
                    if (framesPicker != null) {
                        missingId = R.id.sticker_picker;
                        final StickerPicker stickerPicker = (StickerPicker) ViewFinder.findChildViewById(root, R.id.sticker_picker);
                        if (stickerPicker != null) {
                            missingId = R.id.sub_menu;
                            final View menu = ViewFinder.findChildViewById(root, R.id.sub_menu);
                            if (menu != null) {
                                // Menu buttons are searched inside the sub menu with their own
                                // tracker. Up to crop_flip, and for stickers and the filter name,
                                // the ID is set before the lookup; for crop_rotate, filters,
                                // frames and save it is set in the matching else branch instead.
                                // Either way the reported ID is the first one not found.
                                int missingMenuId = R.id.btn_editor_menu_apply;
                                View apply = (AppCompatImageView) ViewFinder.findChildViewById(menu, R.id.btn_editor_menu_apply);
                                if (apply != null) {
                                    missingMenuId = R.id.btn_editor_menu_back;
                                    View back = (AppCompatImageView) ViewFinder.findChildViewById(menu, R.id.btn_editor_menu_back);
                                    if (back != null) {
                                        missingMenuId = R.id.btn_editor_menu_crop;
                                        View crop = (AppCompatImageView) ViewFinder.findChildViewById(menu, R.id.btn_editor_menu_crop);
                                        if (crop != null) {
                                            missingMenuId = R.id.btn_editor_menu_crop_flip;
                                            View cropFlip = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                    R.id.btn_editor_menu_crop_flip);
                                            if (cropFlip != null) {
                                                View cropRotate = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                        R.id.btn_editor_menu_crop_rotate);
                                                if (cropRotate != null) {
                                                    View filters = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                            R.id.btn_editor_menu_filters);
                                                    if (filters != null) {
                                                        View frames = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                                R.id.btn_editor_menu_frames);
                                                        if (frames != null) {
                                                            View save = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                                    R.id.btn_editor_menu_save);
                                                            if (save != null) {
                                                                missingMenuId = R.id.btn_editor_menu_stickers;
                                                                View stickers = (AppCompatImageView) ViewFinder.findChildViewById(menu,
                                                                        R.id.btn_editor_menu_stickers);
                                                                if (stickers != null) {
                                                                    missingMenuId = R.id.tv_editor_filter_name;
                                                                    // The filter name label is only required to exist
                                                                    // and is not stored in the menu binding; the back
                                                                    // button is not stored either and gets its click
                                                                    // listener directly.
                                                                    if ((StrokedTextView) ViewFinder.findChildViewById(menu,
                                                                            R.id.tv_editor_filter_name) != null) {
                                                                        FrameLayout menuLayout = (FrameLayout) menu;
                                                                        // Filled field by field, and setMode reads these
                                                                        // fields to show, hide and select buttons.
                                                                        EditorMenuBinding menuViews = new EditorMenuBinding(0);
                                                                        menuViews.root = menuLayout;
                                                                        menuViews.applyButton = apply;
                                                                        menuViews.cropButton = crop;
                                                                        menuViews.flipButton = cropFlip;
                                                                        menuViews.rotateButton = cropRotate;
                                                                        menuViews.filtersButton = filters;
                                                                        menuViews.framesButton = frames;
                                                                        menuViews.saveButton = save;
                                                                        menuViews.stickersButton = stickers;
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                        views = new EditorSettingsBinding(cropSelector,
                                                                                filterPicker,
                                                                                filter_settings,
                                                                                framesPicker,
                                                                                stickerPicker,
                                                                                menuViews);
                                                                        // Each picker reports through its own listener
                                                                        // object holding this panel; the filter settings
                                                                        // panel and the filter picker get the same listener
                                                                        // type built with the same arguments.
                                                                        filter_settings.setListener(new SettingsFilterListener(5,this));
                                                                        filterPicker.setListener(new SettingsFilterListener(5,this));
                                                                        stickerPicker.setListener(new StickerPickerListener(6,this));
                                                                        framesPicker.setListener(new FramePickerListener(6,this));
                                                                        cropSelector.setListener(new CropSelectorListener(4,this));
                                                                        // Click indices 0 to 8 identify back, apply, save,
                                                                        // filters, stickers, crop, frames, rotate and flip,
                                                                        // in that order.
                                                                        back.setOnClickListener(new EditorClickListener(this,0));
                                                                        apply.setOnClickListener(new EditorClickListener(this,1));
                                                                        save.setOnClickListener(new EditorClickListener(this,2));
                                                                        filters.setOnClickListener(new EditorClickListener(this,3));
                                                                        stickers.setOnClickListener(new EditorClickListener(this,4));
                                                                        crop.setOnClickListener(new EditorClickListener(this,5));
                                                                        frames.setOnClickListener(new EditorClickListener(this,6));
                                                                        cropRotate.setOnClickListener(new EditorClickListener(this,7));
                                                                        cropFlip.setOnClickListener(new EditorClickListener(this,8));
                                                                        return;
                                                                    }
                                                                }
                                                            } else {
                                                                missingMenuId = R.id.btn_editor_menu_save;
                                                            }
                                                        } else {
                                                            missingMenuId = R.id.btn_editor_menu_frames;
                                                        }
                                                    } else {
                                                        missingMenuId = R.id.btn_editor_menu_filters;
                                                    }
                                                } else {
                                                    missingMenuId = R.id.btn_editor_menu_crop_rotate;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reports against the menu's resources because missingMenuId
                                // belongs to the sub menu; throw null then raises a
                                // NullPointerException, so construction fails.
                                Diagnostics.reportMissingView("Missing required view with ID: ".concat(menu.getResources().getResourceName(missingMenuId)));
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing; the report names it, and the
        // NullPointerException from throw null ends construction.
        Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        throw null;
    }
    
    public final void setListener(ImageEditorListener listener) {
        this.listener = listener;
    }
    
    
    /**
     * Shows one picker and matching menu buttons per state (an ImageEditor.Mode). DEFAULT and
     * COLOR_FILTERS both show the filters and differ only in save versus apply. Any other value
     * shows apply, hides save, hides filter settings, selects no menu button and leaves the
     * pickers as they are.
     */
    public final void setMode(int state) {
        EditorMenuBinding menu = views.menu;
        // Save is offered only in the DEFAULT state; every other state, including unknown values, shows
        // apply instead.
        if(state == Mode.DEFAULT){
            menu.applyButton.setVisibility(GONE);
            menu.saveButton.setVisibility(VISIBLE);
        }else{
            menu.applyButton.setVisibility(VISIBLE);
            menu.saveButton.setVisibility(GONE);
        }
        
        // CROP shows flip and rotate and hides the other tool buttons; every other state, unknown
        // ones included, shows crop, filters, frames and stickers and hides flip and rotate.
        if(state == Mode.CROP){
            menu.flipButton.setVisibility(VISIBLE);
            menu.rotateButton.setVisibility(VISIBLE);
            menu.cropButton.setVisibility(GONE);
            menu.filtersButton.setVisibility(GONE);
            menu.framesButton.setVisibility(GONE);
            menu.stickersButton.setVisibility(GONE);
        }else{
            menu.flipButton.setVisibility(GONE);
            menu.rotateButton.setVisibility(GONE);
            menu.cropButton.setVisibility(VISIBLE);
            menu.filtersButton.setVisibility(VISIBLE);
            menu.framesButton.setVisibility(VISIBLE);
            menu.stickersButton.setVisibility(VISIBLE);
        }
        
        ColorFilterSettings filterSettings = views.colorFilterSettings;
        FramesPicker framesPicker = views.framesPicker;
        CropSelector cropSelector = views.cropSelector;
        StickerPicker stickerPicker = views.stickerPicker;
        ColorFilterPicker filterPicker = views.colorFilterPicker;
        // Marks the tool button of the active mode: filters for both DEFAULT and COLOR_FILTERS,
        // and no button at all for an unknown state.
        menu.filtersButton.setSelected(state == Mode.DEFAULT || state == Mode.COLOR_FILTERS);
        menu.stickersButton.setSelected(state == Mode.STICKERS);
        menu.framesButton.setSelected(state == Mode.FRAMES);
        menu.cropButton.setSelected(state == Mode.CROP);
        
        // Runs on every call, before the switch, so entering or re-entering any mode puts the
        // three bars back to 100 and hides the filter settings panel.
        filterSettings.resetProgress();
        filterSettings.setVisibility(GONE);
        
        switch (state){
            case Mode.CROP:
                // The filter picker is only set to GONE when it is not already gone; the sticker
                // and frames pickers are closed through their own hide methods rather than by
                // setting visibility here.
                if(filterPicker.getVisibility() != GONE){
                    filterPicker.setVisibility(GONE);
                }
                stickerPicker.hide();
                cropSelector.setVisibility(VISIBLE);
                framesPicker.hide();
                break;
            case Mode.FRAMES:
                if(filterPicker.getVisibility() != GONE){
                    filterPicker.setVisibility(GONE);
                }
                stickerPicker.hide();
                cropSelector.setVisibility(GONE);
                // The adapter is attached only when the frames picker becomes visible, so repeated
                // calls in the FRAMES state do not rebind it.
                if(framesPicker.getVisibility() != VISIBLE){
                    framesPicker.setVisibility(VISIBLE);
                    framesPicker.views.list.setAdapter(framesPicker.adapter);
                }
                break;
            case Mode.STICKERS:
                if(filterPicker.getVisibility() != GONE){
                    filterPicker.setVisibility(GONE);
                }
                if(stickerPicker.getVisibility() != VISIBLE){
                    stickerPicker.setVisibility(VISIBLE);
                    // Refill the sticker adapter with the bundled sticker drawables
                    PickerAdapter adapter = stickerPicker.adapter;
                    // Purchase state is read each time the sticker picker opens, so a purchase
                    // made while it stays open shows only after it is hidden and opened again.
                    boolean stickerAccess = EditorPurchases.get(stickerPicker.getContext()).stickersBought;
                    ArrayList items = adapter.items;
                    AdapterNotifier notifier = adapter.notifier;
                    // Removal is reported for the old count before the list is cleared, because
                    // items.size() would be 0 afterwards; with 34 stickers loaded this reports
                    // positions 0 to 33 as removed.
                    notifier.notifyRemoved(0, items.size());
                    items.clear();
                    // The access flag is set before the stickers are added, so it is already
                    // current when the insertion is reported.
                    adapter.access = stickerAccess;
                    items.add(Integer.valueOf(R.drawable.sticker_1));
                    items.add(Integer.valueOf(R.drawable.sticker_2));
                    items.add(Integer.valueOf(R.drawable.sticker_3));
                    items.add(Integer.valueOf(R.drawable.sticker_4));
                    items.add(Integer.valueOf(R.drawable.sticker_5));
                    items.add(Integer.valueOf(R.drawable.sticker_6));
                    items.add(Integer.valueOf(R.drawable.sticker_7));
                    items.add(Integer.valueOf(R.drawable.sticker_8));
                    items.add(Integer.valueOf(R.drawable.sticker_9));
                    items.add(Integer.valueOf(R.drawable.sticker_10));
                    items.add(Integer.valueOf(R.drawable.sticker_11));
                    items.add(Integer.valueOf(R.drawable.sticker_12));
                    items.add(Integer.valueOf(R.drawable.sticker_13));
                    items.add(Integer.valueOf(R.drawable.sticker_14));
                    items.add(Integer.valueOf(R.drawable.sticker_15));
                    items.add(Integer.valueOf(R.drawable.sticker_16));
                    items.add(Integer.valueOf(R.drawable.sticker_17));
                    items.add(Integer.valueOf(R.drawable.sticker_18));
                    items.add(Integer.valueOf(R.drawable.sticker_19));
                    items.add(Integer.valueOf(R.drawable.sticker_20));
                    items.add(Integer.valueOf(R.drawable.sticker_21));
                    items.add(Integer.valueOf(R.drawable.sticker_22));
                    items.add(Integer.valueOf(R.drawable.sticker_23));
                    items.add(Integer.valueOf(R.drawable.sticker_24));
                    items.add(Integer.valueOf(R.drawable.sticker_25));
                    items.add(Integer.valueOf(R.drawable.sticker_26));
                    items.add(Integer.valueOf(R.drawable.sticker_27));
                    items.add(Integer.valueOf(R.drawable.sticker_28));
                    items.add(Integer.valueOf(R.drawable.sticker_29));
                    items.add(Integer.valueOf(R.drawable.sticker_30));
                    items.add(Integer.valueOf(R.drawable.sticker_31));
                    items.add(Integer.valueOf(R.drawable.sticker_32));
                    items.add(Integer.valueOf(R.drawable.sticker_33));
                    items.add(Integer.valueOf(R.drawable.sticker_34));
                    // Reported with the new size, which is 34 after the list above.
                    notifier.notifyInserted(items.size());
                    // The adapter is attached after the list is refilled, and only on this opening
                    // path, so staying in STICKERS does not reload it.
                    stickerPicker.views.list.setAdapter(stickerPicker.adapter);
                }
                cropSelector.setVisibility(GONE);
                framesPicker.hide();
                break;
            case Mode.DEFAULT:
                // In DEFAULT and COLOR_FILTERS the filter selection is cleared and the label
                // hidden on every call, even when the picker is already visible; only the access
                // refresh waits until the picker becomes visible.
                filterPicker.adapter.setSelectedPosition(-1);
                filterPicker.views.label.setVisibility(INVISIBLE);
                if(filterPicker.getVisibility() != VISIBLE){
                    filterPicker.setVisibility(VISIBLE);
                    // Access comes from the current purchase state, read only when the picker
                    // switches to visible.
                    filterPicker.adapter.setAccess(EditorPurchases.get(filterPicker.getContext()).colorFiltersBought);
                }
                stickerPicker.hide();
                cropSelector.setVisibility(GONE);
                framesPicker.hide();
                break;    
            // Same steps as DEFAULT; the two states differ only in the save and apply buttons set
            // at the top.
            case Mode.COLOR_FILTERS:
                filterPicker.adapter.setSelectedPosition(-1);
                filterPicker.views.label.setVisibility(INVISIBLE);
                if(filterPicker.getVisibility() != VISIBLE){
                    filterPicker.setVisibility(VISIBLE);
                    filterPicker.adapter.setAccess(EditorPurchases.get(filterPicker.getContext()).colorFiltersBought);
                }
                stickerPicker.hide();
                cropSelector.setVisibility(GONE);
                framesPicker.hide();
                break;
        }
    }
}
