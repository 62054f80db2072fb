/*
 * Pairs a preview string with an ordered list of item strings that callers append one at a time.
 */
package albetra.core.model;

import java.util.ArrayList;
import java.util.List;

public class ImageItem {
    private final List<String> items = new ArrayList<>();
    private final String preview;

    public ImageItem(final String preview) {
        this.preview = preview;
    }

    public void addItem(final String item) {
        items.add(item);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getItems() {
        return items;
    }

    public String getPreview() {
        return preview;
    }
}
