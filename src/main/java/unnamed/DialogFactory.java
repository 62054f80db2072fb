package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Creates and shows the app's dialogs: the built content view on a transparent window.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static DialogHandle create(Activity activity, DialogBuilder builder) {
        DialogHandle dialog = new DialogHandle(activity);
        dialog.setView(builder.params.view);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
