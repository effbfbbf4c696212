package unnamed;

/**
 * Posted when a saved page tile is tapped: the page is to be opened.
 */
public final class PageOpenEvent {
    public final PageSource page;

    public PageOpenEvent(PageSource page) {
        this.page = page;
    }
}
