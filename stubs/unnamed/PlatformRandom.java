// Stand-in for the Kotlin platform Random, named by merged library code; only the members that code calls.
package unnamed;

import java.util.Random;

public class PlatformRandom extends Random {
}
