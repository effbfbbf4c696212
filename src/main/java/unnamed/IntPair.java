package unnamed;

/**
 * Width and height pair that cannot change, because both fields are final.
 */
public final class IntPair {
	public final int width;
	public final int height;

	public IntPair(int width1, int height1) {
		width = width1;
		height = height1;
	}
}
