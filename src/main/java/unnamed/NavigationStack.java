/*
 * Process-wide singleton holding a reversed copy of the registry's engine list. Its listener field
 * calls reload on each change notification, rebuilding items from SearchEngineRegistry.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class NavigationStack {
    private static NavigationStack instance = new NavigationStack();
    public final NavigationStackListener listener = new NavigationStackListener(this);
    private final LinkedList items = new LinkedList<>();

    protected NavigationStack() {
    }

    public static NavigationStack getInstance() {
        return instance;
    }

    public static void rebuild() {
        SearchEngineRegistry.getInstance().getEngineCount();
    }

    /**
     * Stores the engines in reverse list order. For example, engines [4, 7, 9] give the items [9, 7, 4].
     */
    public final void reload() {
        // Clearing first makes a reload replace the items rather than append; an empty registry
        // leaves items empty.
        this.items.clear();
        List engines = SearchEngineRegistry.getInstance().getEngines();
        int index = engines.size() - 1;
        while (index >= 0) {
            this.items.add(engines.get(index));
            index--;
        }
    }
}
