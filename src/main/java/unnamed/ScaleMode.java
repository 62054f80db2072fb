/*
 * Names three scaling choices; no behaviour is attached to them here.
 */
package unnamed;

public enum ScaleMode {
    NONE,
    FIT_TO_SCREEN,
    FIT_IF_BIGGER;

    ScaleMode() {
    }
}
