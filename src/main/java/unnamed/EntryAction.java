package unnamed;

/**
 * An entry of the bookmarks view that was acted on: the add entry, the feeds entry, or a bookmark
 * or folder by id.
 */
public interface EntryAction {
    boolean isAddAction();

    boolean isFeed();

    long getId();
}
