package unnamed;

/**
 * Listener of the editor's colour filter picker and of its settings panel (brightness, contrast, saturation).
 */
public interface ColorFilterListener {
    void onColorFilterSelected(int color);

    void onColorFilterRemoved();

    void onAddColorFilter();

    /**
     * param 0 brightness, 1 contrast, 2 saturation; progress 100 is neutral.
     */
    void onParamChanged(int param, int progress);

    void onLockedItem();
}
