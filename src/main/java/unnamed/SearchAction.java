package unnamed;

/**
 * What a find-in-page request (SearchState) asks of the page.
 */
public final class SearchAction {
    /** Find the query, from the top. */
    public static final int FIND = 1;
    public static final int NEXT = 2;
    public static final int PREVIOUS = 3;
    /** Stop finding and clear the marks. */
    public static final int CLOSE = 4;

    private SearchAction() {
    }
}
