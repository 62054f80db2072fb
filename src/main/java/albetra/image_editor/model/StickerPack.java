/*
 * Serializable sticker pack that holds a product id and a folder. Equality and hashing use
 * productId alone, so two packs with the same id but different folders are equal and collapse to
 * one entry when used in a set or as map keys.
 */
package albetra.image_editor.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.FieldTypeUtil;

public final class StickerPack extends FieldTypeUtil implements Serializable {
    private static final long serialVersionUID = 2001L;
    private final String productId;
    private final String folder;

    public StickerPack(final String productId, final String folder) {
        super(0);
        this.productId = productId;
        this.folder = folder;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            StickerPack stickerPack = (StickerPack) o;
            return Objects.equals(productId, stickerPack.productId);
        } else {
            return false;
        }
    }

    public String folder() {
        return folder;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(productId);
    }

    public String productId() {
        return productId;
    }

    /**
     * Builds text such as StickerPack[productId=a, folder=b] by pairing each name from the
     * semicolon list with the value at the same index, so the names and the values array must keep
     * the same order and length.
     */
    @Override
    public final String toString() {
        Object[] values = new Object[]{productId, folder};
        String fieldNames = "productId;folder";
        String[] names;
        if (fieldNames.length() == 0) {
            names = new String[]{};
        } else {
            names = fieldNames.split(";");
        }

        StringBuilder builder = new StringBuilder("StickerPack[");
        for (int index = 0; index < names.length; ++index) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(values[index]);
            // Adds the separator after every pair except the last.
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
