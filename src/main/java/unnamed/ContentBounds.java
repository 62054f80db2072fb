package unnamed;

/**
 * The painted area of a part image found by BitmapLoader.findContentBounds; right and bottom are
 * exclusive.
 */
public final class ContentBounds {
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;
	public final int width;
	public final int height;

	public ContentBounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.width = right - left;
		this.height = bottom - top;
	}
}
