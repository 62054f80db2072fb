package albetra.image_editor.widget.image_editor;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScaleMode;

/**
 * The editor's main image view: the imagezoom library's ImageViewTouch, with the display type given as
 * ScaleMode (same names as the library's DisplayType).
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(ScaleMode mode) {
        setDisplayType(DisplayType.valueOf(mode.name()));
    }
}
