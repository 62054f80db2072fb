package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Hidden child of the decor view that styles the bars again when the configuration (night mode) changes.
 */
public final class EdgeToEdgeView extends View {
    public final WindowStyleApplier applier;

    public EdgeToEdgeView(WindowStyleApplier applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applier.run();
    }
}
