/*
 * Int constants for adapter view kinds. BookmarkAdapter.recycleView recycles only TYPE_FOOTER
 * views.
 */
package unnamed;

public final class ItemViewType {
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_FOOTER = 2;
	private static final int VALUES[];

	protected ItemViewType() {
	}

	static {
		VALUES = (new int[] { TYPE_ITEM, TYPE_FOOTER });
	}
}
