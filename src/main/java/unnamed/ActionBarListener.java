package unnamed;

/**
 * The activity as the action bar sees it.
 */
public interface ActionBarListener {
    /** Leaves edit mode on small screens. */
    void collapseActionBar();

    /** Gives the focus back to the page. */
    void requestContentFocus();
}
