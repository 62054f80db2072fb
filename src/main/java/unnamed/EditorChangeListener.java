/*
 * Passes each value from an observed androidx lifecycle source to the image editor, applying it as
 * a result bitmap when type is 0 and as a frame number otherwise.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import albetra.image_editor.widget.image_editor.ImageEditor;

public final class EditorChangeListener implements Observer<Object> {
    public final int type;
    public final ImageEditor editor;

    public EditorChangeListener(ImageEditor editor, int type) {
        this.type = type;
        this.editor = editor;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                ImageEditor.applyResultBitmap(editor, (Bitmap) value);
                return;
            // Any nonzero type casts the value to Integer, so a value of another class throws
            // ClassCastException here.
            default:
                ImageEditor.applyResultFrame(editor, (Integer) value);
                return;
        }
    }
}
