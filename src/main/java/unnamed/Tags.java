package unnamed;

/**
 * Layer numbers with special drawing in ImageHelper.drawPart: a coloured part of layer ids[0] is
 * cut to its painted area and filled with the colour instead of being multiplied by it. The code
 * does not give the number; 2 is the first layer above the background.
 */
public final class Tags {
	public static final int[] ids = {2};

	private Tags() {
	}
}
