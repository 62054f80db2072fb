package unnamed;

/**
 * Tap on an item of an editor picker list: its position, its value (drawable id or colour) and whether it is
 * locked (not bought).
 */
public interface PickerCallback {
    void onItemPicked(int position, int value, boolean locked);
}
