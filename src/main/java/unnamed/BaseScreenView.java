package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the overlay screens that MainActivity adds to its screens container. A screen is found again by its tag;
 * show() and hide() switch its blinking record button on and off.
 */
public abstract class BaseScreenView extends FrameLayout {

    /* Coroutine scope of the screen: made on first use, cancelled when the screen leaves the window */
    private CoroutineScope scope;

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

    public final CoroutineScope getScope() {
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
        }
        return scope;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
    }
}
