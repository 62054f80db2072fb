package unnamed;

import android.view.View;

/**
 * Views of the Store screen (layout screen_store): the record and back buttons and the pack previews.
 */
public final class ScreenStoreBinding {
    public final View recordButton;
    public final View backButton;
    public final PreviewBinding preview;

    public ScreenStoreBinding(View recordButton, View backButton, PreviewBinding preview) {
        this.recordButton = recordButton;
        this.backButton = backButton;
        this.preview = preview;
    }
}
