/*
 * Holds a single item reference in a final public field, set once by the constructor.
 */
package unnamed;

public class NodeHolder {
	public final FavoriteItem node;

	public NodeHolder(FavoriteItem node1) {
		node = node1;
	}
}
