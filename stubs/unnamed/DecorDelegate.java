// Stand-in for the appcompat AppCompatDelegateImpl fields its sub-decor insets listener reads, named by merged library code; only the members that code calls.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class DecorDelegate {
    public BarView barView;
    public Rect tempRect;
    public Rect tempRect2;
    public View decorView;
    public boolean overlayMode;

    public static class BarView extends View {
        public BarView(Context context) {
            super(context);
        }

        public void setPaddingForInsets(int left, int top, int right, int bottom) {
        }
    }
}
