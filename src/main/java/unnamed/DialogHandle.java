package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog shown by DialogFactory.
 */
public final class DialogHandle extends AlertDialog {
    public DialogHandle(Context context) {
        super(context);
    }
}
