/*
 * Its view fields start null and are filled after construction. CropObserver reads the nine ratio
 * buttons, the crop container and the ratio panel from them.
 */
package unnamed;

import android.view.View;

/**
 * Views of the crop screen (layout screen_crop).
 */
public final class CropViewHolder {

    public final int kind;
    public View btnCrop11;
    public View btnCrop12;
    public View btnCrop13;
    public View btnCrop21;
    public View btnCrop23;
    public View btnCrop31;
    public View btnCrop32;
    public View btnCrop34;
    public View btnCrop43;
    public View btnScreenRecordCrop;
    public View cropContainer;
    public View cropPanel;

    public CropViewHolder(int kind) {
        this.kind = kind;
    }
}
