package unnamed;

import android.graphics.Bitmap;

import albetra.image_editor.widget.image_editor.ImageEditor;

public final class EditorChangeListener implements ChangeObserver {
    public final int type;
    public final ImageEditor editor;

    public EditorChangeListener(ImageEditor editor, int type) {
        this.type = type;
        this.editor = editor;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        ImageEditor editor = this.editor;
        switch (type) {
            case 0:
                ImageEditor.onResultBitmap(editor, (Bitmap) value);
                return;
            default:
                ImageEditor.onResultFrame(editor, (Integer) value);
                return;
        }
    }
}
