package unnamed;

import android.view.View;

/**
 * Views of the Store screen's packs: preview image, loading bar and price of the stickers, frames and colour
 * filters.
 */
public final class PreviewBinding {
    public final int kind;
    public View stickersPreview;
    public View framesPreview;
    public View filtersPreview;
    public View progressLoadingStickers;
    public View progressLoadingFrames;
    public View progressLoadingFilters;
    public View stickersPrice;
    public View framesPrice;
    public View filtersPrice;

    public PreviewBinding(int kind) {
        this.kind = kind;
    }
}
