/*
 * Holds a lookup table that turns an ExportFormat ordinal into the case number used by a switch
 * over ExportFormat.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$unnamed$ExportFormat;

    static {
        // The ExportFormat map is kept; the CompressFormat map built after it is not stored.
        int[] formatMap = new int[ExportFormat.values().length];
        // Each entry stores a 1-based case number at a fixed ordinal; for example, ordinal 6 maps
        // to 5 and ordinal 4 maps to 6. Ordinals that are never set stay 0. Each store sits in its
        // own try, so a NoSuchFieldError skips only that entry.
        try {
            formatMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[5] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        int[] compressFormatMap = new int[Bitmap.CompressFormat.values().length];
        try {
            compressFormatMap[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            compressFormatMap[Bitmap.CompressFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every entry is in place, so readers never see a partly filled table.
        $SwitchMap$unnamed$ExportFormat = formatMap;
    }
}
