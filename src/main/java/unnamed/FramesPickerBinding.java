package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of frames_picker and sticker_picker: their item list.
 */
public final class FramesPickerBinding {
    public final RecyclerView list;

    public FramesPickerBinding(RecyclerView list) {
        this.list = list;
    }
}
