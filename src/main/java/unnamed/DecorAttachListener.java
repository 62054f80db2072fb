/*
 * Cleans up the owning delegate's popups, fade animation and panel menu when its content frame
 * detaches from the window; attaching does nothing.
 */
package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.DecorContentParent;

public final class DecorAttachListener implements ContentFrameLayout.OnAttachListener {
    public final DelegateImpl owner;

    public DecorAttachListener(DelegateImpl appCompatDelegateImpl) {
        this.owner = appCompatDelegateImpl;
    }

    @Override
    public final void onAttachedFromWindow() {
    }

    @Override
    public final void onDetachedFromWindow() {
        DelegateImpl owner = this.owner;
        DecorContentParent decorContentParent = owner.decorContentParent;
        if (decorContentParent != null) {
            decorContentParent.dismissPopups();
        }
        if (owner.decor != null) {
            // The pending runnable is removed first so it cannot run after the popup is dismissed
            // and its reference cleared.
            owner.window.getDecorView().removeCallbacks(owner.showPopupRunnable);
            if (owner.decor.isShowing()) {
                try {
                    owner.decor.dismiss();
                } catch (IllegalArgumentException e) {
                    // the popup is no longer attached
                }
            }
            // Cleared whether or not the popup was showing.
            owner.decor = null;
        }
        PropertyAnimation fadeAnimation = owner.fadeAnimation;
        if (fadeAnimation != null) {
            fadeAnimation.finish();
        }
        // getPanel(0) is used without a null check, so it must return a panel here.
        PanelMenu menu = owner.getPanel(0).menu;
        if (menu != null) {
            menu.close(true);
        }
    }
}
