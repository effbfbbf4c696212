package unnamed;

/** Listener that represents that an element is visible in the feed. */
public interface ItemVisibilityListener {
	/**
	 * Called once when the feed view accepts the listener. onItemHidden follows when the feed
	 * fills or pauses.
	 */
	void onItemShown();

	void onItemHidden();
}
