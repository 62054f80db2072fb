package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the views of a bound layout: the child of the root (or of an included layout) with the given id.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Returns the view with the given id below rootView, or null when there is none.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
