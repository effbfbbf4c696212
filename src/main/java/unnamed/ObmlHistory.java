/*
 * Serves an OBML page view's history from an entry list and a current index, both set at
 * construction.
 */
package unnamed;

import java.util.List;

/**
 * The history of an OBML page view as read from the engine.
 */
final class ObmlHistory implements History {
    final ScrollableView view;
    private final List entries;
    private final int currentIndex;

    ObmlHistory(ScrollableView view, List entries, int currentIndex) {
        this.view = view;
        this.entries = entries;
        this.currentIndex = currentIndex;
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final NavigationEntry get(int index) {
        // The list must hold NavigationEntry objects, or this cast throws.
        return (NavigationEntry) entries.get(index);
    }

    @Override
    public final int getCurrentIndex() {
        return currentIndex;
    }
}
