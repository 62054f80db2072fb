package unnamed;

/**
 * Listener of the Settings screen: the activity side of its buttons (MainActivity hands it a ActivityScreenListener).
 */
public interface SettingsListener {
}
