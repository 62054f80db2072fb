package unnamed;

/**
 * View binding of activity_main: root, first = ad_container, second = screen_editor, third = screen_main,
 * fourth = screen_please_wait, fifth = screens_container.
 */
public final class MainBinding {
    public final Object root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public MainBinding(Object root, Object first, Object second, Object third, Object fourth, Object fifth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
