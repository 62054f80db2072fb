package unnamed;

/**
 * Listener of the Profile screen: the activity side of its buttons (MainActivity hands it an ActivityScreenListener).
 */
public interface ProfileScreenListener {
}
