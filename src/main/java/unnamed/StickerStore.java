package unnamed;

import java.util.LinkedHashMap;

import albetra.image_editor.model.StickerViewItem;

/**
 * Stickers on the sticker overlay by id, in the order they were added; counter is the next id.
 */
public final class StickerStore {
    public final LinkedHashMap<Integer, StickerViewItem> stickers = new LinkedHashMap<>();
    public int counter;
}
