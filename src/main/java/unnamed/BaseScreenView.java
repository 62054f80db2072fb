package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the overlay screens that MainActivity adds to its screens container. A screen is found again by its tag;
 * show() and hide() switch its blinking record button on and off.
 */
public abstract class BaseScreenView extends FrameLayout {

    public BaseScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract String getScreenTag();

    public abstract void show();

    public abstract void hide();

    public final void attachTo(FrameLayout container) {
        setTag(getScreenTag());
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
