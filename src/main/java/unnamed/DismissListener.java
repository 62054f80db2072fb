package unnamed;

import android.view.View;

/**
 * Click listener that closes a dialog (its close button).
 */
public final class DismissListener implements View.OnClickListener {
    public final DialogHandle dialog;
    public final int kind;

    public DismissListener(DialogHandle dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
