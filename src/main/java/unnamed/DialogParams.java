package unnamed;

import android.view.View;

/**
 * What a dialog shows: its content view.
 */
public final class DialogParams {
    public View view;
}
