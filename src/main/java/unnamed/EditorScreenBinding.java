package unnamed;

/**
 * View binding of the included screen_editor.
 */
public final class EditorScreenBinding {
    public final Object root;
    public final Object recordButton;
    public final Object editorSettings;
    public final Object imageEditor;

    public EditorScreenBinding(Object root, Object recordButton, Object editorSettings, Object imageEditor, int kind) {
        this.root = root;
        this.recordButton = recordButton;
        this.editorSettings = editorSettings;
        this.imageEditor = imageEditor;
    }
}
