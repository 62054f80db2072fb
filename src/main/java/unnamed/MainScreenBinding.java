/*
 * Holds the creator screen's eleven views as final references assigned once by the constructor;
 * every field is an Object, so users cast it to the needed view type before calling view methods.
 */
package unnamed;

/**
 * View binding of the included screen_main (the creator screen).
 */
public final class MainScreenBinding {
    public final Object root;
    public final Object profileButton;
    public final Object recordButton;
    public final Object imageLoading;
    public final Object avatar;
    public final Object mainMenuExpand;
    public final Object secondaryMenuExpand;
    public final Object mainMenu;
    public final Object colorPanel;
    public final Object partsPanel;
    public final Object secondaryMenu;

    /**
     * All eleven parameters are Object and taken in field order, so two swapped arguments at a
     * call site still compile but bind the wrong views.
     */
    public MainScreenBinding(Object root, Object profileButton, Object recordButton, Object imageLoading,
            Object avatar, Object mainMenuExpand, Object secondaryMenuExpand, Object mainMenu, Object colorPanel,
            Object partsPanel, Object secondaryMenu) {
        this.root = root;
        this.profileButton = profileButton;
        this.recordButton = recordButton;
        this.imageLoading = imageLoading;
        this.avatar = avatar;
        this.mainMenuExpand = mainMenuExpand;
        this.secondaryMenuExpand = secondaryMenuExpand;
        this.mainMenu = mainMenu;
        this.colorPanel = colorPanel;
        this.partsPanel = partsPanel;
        this.secondaryMenu = secondaryMenu;
    }
}
