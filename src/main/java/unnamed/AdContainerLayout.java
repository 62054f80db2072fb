/*
 * Hosts one child view stretched to fill its parent, shows every touch event that reaches it to a
 * listener without consuming it, and destroys DestroyableView children when all views are removed.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.util.zzat;

import java.util.ArrayList;

public final class AdContainerLayout extends FrameLayout {

    public final zzat listener;

    public AdContainerLayout(Context context, View view, zzat listener) {
        super(context);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(view);
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        listener.zza(ev);
        // Returning false never intercepts, so the child still receives the whole gesture after
        // listener.zza has seen each event.
        return false;
    }

    @Override
    public void removeAllViews() {
        // Las vistas destruibles se destruyen después de retirarlas
        var views = new ArrayList<DestroyableView>();
        for (int a = 0; a < getChildCount(); a++) {
            final View child = getChildAt(a);
            if (child instanceof DestroyableView) {
                views.add((DestroyableView) child);
            }
        }
        // Children are gathered first because after this call getChildCount is zero, so destroy
        // runs only on views that are already detached.
        super.removeAllViews();
        for (int a = 0, size = views.size(); a < size; a++) {
            final DestroyableView child = views.get(a);
            child.destroy();
        }
    }

}
