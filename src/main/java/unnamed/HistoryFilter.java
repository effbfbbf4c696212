package unnamed;

/**
 * Maps each entry of a history to the entry a FilteredHistory shows in its place.
 */
public interface HistoryFilter {
    NavigationEntry apply(NavigationEntry entry);
}
