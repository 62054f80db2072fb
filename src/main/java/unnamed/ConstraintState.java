/*
 * Reads width, height, left, top and a layout reference from an XML element's styled attributes
 * into public fields. Anything the element does not set stays NaN, or -1 for the id. The
 * constructor does all the work, and a ConstraintRules object loads the reference when it is a
 * layout resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class ConstraintState {
    public float width;
    public float height;
    public float left;
    public float top;
    public int layoutId;

    public ConstraintState(Context context, XmlResourceParser parser) {
        width = Float.NaN;
        height = Float.NaN;
        left = Float.NaN;
        top = Float.NaN;
        layoutId = -1;
        TypedArray attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.variantAttrs);
        // Only attributes present in the XML are counted, so a tag with just width gives count 1
        // and getIndex(0) == 4.
        int count = attrs.getIndexCount();
        int index = 0;
        while (index < count) {
            int attr = attrs.getIndex(index);
            // The branch is chosen by the attribute's index within Styleables.variantAttrs, so
            // that array's order must match indexes 0 to 4.
            if (attr == 0) {
                layoutId = attrs.getResourceId(attr, layoutId);
                String typeName = context.getResources().getResourceTypeName(layoutId);
                context.getResources().getResourceName(layoutId);
                if ("layout".equals(typeName)) {
                    ConstraintRules set = new ConstraintRules();
                    set.load(context, layoutId);
                }
            } else if (attr == 1) {
                top = attrs.getDimension(attr, top);
            } else if (attr == 2) {
                height = attrs.getDimension(attr, height);
            } else if (attr == 3) {
                left = attrs.getDimension(attr, left);
            } else if (attr == 4) {
                width = attrs.getDimension(attr, width);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
            index++;
        }
        // Recycling returns the array to the resource system's pool, so it must not be read after
        // this point.
        attrs.recycle();
    }
}
