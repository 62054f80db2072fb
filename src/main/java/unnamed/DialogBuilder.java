package unnamed;

import android.content.Context;

/**
 * Collects the parameters of a dialog before DialogFactory creates it.
 */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }
}
