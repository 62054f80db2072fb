package unnamed;

import android.view.View;

/**
 * View binding of the included main_menu and secondary_menu: the menu root and its four buttons.
 */
public final class MenuBinding {
    public final View root;
    public final View firstButton;
    public final View secondButton;
    public final View thirdButton;
    public final View fourthButton;

    public MenuBinding(View root, View firstButton, View secondButton, View thirdButton, View fourthButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }
}
