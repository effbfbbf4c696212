package unnamed;

/**
 * Gives each entry the page state the tab keeps for one engine, so a history can be handed to a
 * controller of that engine.
 */
final class RenderModeHistoryFilter implements HistoryFilter {
    private final BrowserTab tab;
    private final RenderMode mode;

    RenderModeHistoryFilter(BrowserTab tab, RenderMode mode) {
        this.tab = tab;
        this.mode = mode;
    }

    @Override
    public final NavigationEntry apply(NavigationEntry entry) {
        EntryState state = (EntryState) tab.tabStates.get(entry.getId());
        byte[] payload = state != null ? state.getState(mode) : null;
        return new EntryCopy(entry, entry.getTitle(), payload);
    }
}
