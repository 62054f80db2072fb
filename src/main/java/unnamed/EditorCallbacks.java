package unnamed;

import albetra.core.activity.MainActivity;

/**
 * The editor's link to its host activity (ImageEditor.callbacks), set by MainActivity with kind 2.
 */
public final class EditorCallbacks {
    public final MainActivity activity;
    public final int kind;

    public EditorCallbacks(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
