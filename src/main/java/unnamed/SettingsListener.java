package unnamed;

/**
 * Listener of the Settings screen: the activity side of its buttons (MainActivity hands it an ActivityScreenListener).
 */
public interface SettingsListener {
}
