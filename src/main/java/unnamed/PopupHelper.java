package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;

/**
 * Display sizes and the popup menus anchored under a view.
 */
public final class PopupHelper {
    private PopupHelper() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getShortSide() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getLongSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Shows the menu view in a focusable popup under the anchor and returns the popup.
     */
    public static PopupWindow showPopup(View anchor, ScrollView menuView) {
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
