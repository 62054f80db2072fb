package unnamed;

/**
 * Edge-to-edge from API 35: transparent bars (WindowStyler).
 */
public class EdgeToEdgeApi35 extends WindowStyler {
}
