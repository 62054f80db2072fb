package unnamed;

/**
 * Edge-to-edge from API 26 (light navigation bars).
 */
public class EdgeToEdgeApi26 extends EdgeToEdgeBase {
}
