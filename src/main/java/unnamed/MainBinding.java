/*
 * Keeps the six views of the main layout as final references assigned once in the constructor, so
 * callers read them directly instead of looking them up again.
 */
package unnamed;

/**
 * View binding of activity_main: root, ad_container, screen_editor, screen_main, screen_please_wait and
 * screens_container.
 */
public final class MainBinding {
    /**
     * Each field is typed Object, so a caller casts it to the view type it needs before use.
     */
    public final Object root;
    public final Object adContainer;
    public final Object editorScreen;
    public final Object mainScreen;
    public final Object pleaseWaitScreen;
    public final Object screensContainer;

    public MainBinding(Object root, Object adContainer, Object editorScreen, Object mainScreen, Object pleaseWaitScreen,
            Object screensContainer) {
        this.root = root;
        this.adContainer = adContainer;
        this.editorScreen = editorScreen;
        this.mainScreen = mainScreen;
        this.pleaseWaitScreen = pleaseWaitScreen;
        this.screensContainer = screensContainer;
    }
}
