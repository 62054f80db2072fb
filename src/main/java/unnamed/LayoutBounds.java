/*
 * Plain mutable holder for a pixel size, an x/y offset and a layout config.
 */
package unnamed;

public final class LayoutBounds {
    public int widthPx;
    public int heightPx;
    public int offsetX;
    public int offsetY;
    public LayoutConfig config;
}
