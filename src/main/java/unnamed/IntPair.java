package unnamed;

/**
 * A grid position and a drop zone in it (a DropZone value), both final.
 */
public final class IntPair {
	public final int position;
	public final int zone;

	public IntPair(int width1, int height1) {
		position = width1;
		zone = height1;
	}
}
