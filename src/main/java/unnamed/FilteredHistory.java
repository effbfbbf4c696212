package unnamed;

/**
 * A view of another history whose entries pass through a HistoryFilter when read.
 */
public final class FilteredHistory implements History {
    private final History history;
    private final HistoryFilter filter;

    public FilteredHistory(History history, HistoryFilter filter) {
        this.history = history;
        this.filter = filter;
    }

    @Override
    public final int size() {
        return history.size();
    }

    @Override
    public final NavigationEntry get(int index) {
        return filter.apply(history.get(index));
    }

    @Override
    public final int getCurrentIndex() {
        return history.getCurrentIndex();
    }
}
