/*
 * Holds the wait overlay's root, background and progress image as final references, set once by
 * the constructor.
 */
package unnamed;

/**
 * View binding of the included screen_please_wait.
 */
public final class LoadingBinding {
    public final Object root;
    public final Object background;
    public final Object progressImage;

    public LoadingBinding(int kind, Object root, Object background, Object progressImage) {
        this.root = root;
        this.background = background;
        this.progressImage = progressImage;
    }
}
