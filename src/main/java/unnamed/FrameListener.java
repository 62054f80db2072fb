package unnamed;

/**
 * Listener of the editor's frames picker.
 */
public interface FrameListener {
    void onFrameSelected(int frameResId);

    void onLockedItem();
}
