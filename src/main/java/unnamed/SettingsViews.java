package unnamed;

import android.view.View;

/**
 * Views of the Settings screen that its click listeners change.
 */
public final class SettingsViews {
    public final int kind;
    public View recordSettingsButton;
    public View debugPartsRow;
    public View debugPurchasesRow;
    public View debugPartsCheck;
    public View debugPurchasesCheck;
    public View soundToggle;
    public View spanCountLabel;

    public SettingsViews(int kind) {
        this.kind = kind;
    }
}
