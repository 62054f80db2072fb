package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import albetra.core.activity.MainActivity;

/**
 * Buttons of the background popup: kind 0 takes a photo, kind 1 picks an image file; both go to the crop screen.
 */
public final class PopupActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow popupWindow;
    public final int kind;

    public PopupActionListener(MainActivity activity, PopupWindow popupWindow, int kind) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (kind == 0) {
            activity.takePhoto();
        } else {
            activity.documentLauncher.launch("image/*");
        }
    }
}
