package unnamed;

/**
 * Gives browser UI entries of a tab the title of their page, which the engine does not know.
 */
final class TabHistoryFilter implements HistoryFilter {
    private final BrowserTab tab;

    TabHistoryFilter(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final NavigationEntry apply(NavigationEntry entry) {
        ContentPage page = (ContentPage) tab.pages.get(entry.getId());
        if (page == null) {
            return entry;
        }
        return new EntryCopy(entry, page.getTitle(), entry.getPayload());
    }
}
