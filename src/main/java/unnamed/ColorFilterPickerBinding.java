package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of color_filter_picker: add and empty buttons, the filter list and the hint label.
 */
public final class ColorFilterPickerBinding {
    public final ImageView addButton;
    public final ImageView emptyButton;
    public final RecyclerView list;
    public final TextView label;

    public ColorFilterPickerBinding(ImageView addButton, ImageView emptyButton, RecyclerView list, TextView label) {
        this.addButton = addButton;
        this.emptyButton = emptyButton;
        this.list = list;
        this.label = label;
    }
}
