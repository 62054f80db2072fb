package albetra.image_editor.widget.image_editor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's main image view: the imagezoom library's ImageViewTouch.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
