package unnamed;

/**
 * View binding of the included panel_parts: first = panel, second = category list, third = parts list.
 */
public final class GalleryBinding {
    public final Object first;
    public final Object second;
    public final Object third;

    public GalleryBinding(int kind, Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
