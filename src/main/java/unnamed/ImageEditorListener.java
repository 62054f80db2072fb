package unnamed;

/**
 * Listener of ImageEditorSettings; EditorHolder hands the panel's actions to its editor.
 */
public interface ImageEditorListener {
}
