package unnamed;

/**
 * Listener of the Profile screen: the activity side of its buttons (MainActivity hands it a ActivityScreenListener).
 */
public interface ProfileScreenListener {
}
