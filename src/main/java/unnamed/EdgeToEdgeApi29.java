package unnamed;

/**
 * Edge-to-edge from API 29.
 */
public class EdgeToEdgeApi29 extends EdgeToEdgeApi28 {
}
