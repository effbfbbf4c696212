package unnamed;

import java.util.LinkedList;

public final class NavigationStack {
    /**
     * One process-wide instance, created when the class loads.
     */
    private static NavigationStack instance = new NavigationStack();
    public final NavigationStackListener listener = new NavigationStackListener(this);
    private final LinkedList items = new LinkedList<>();

    protected NavigationStack() {
    }

    public static NavigationStack getInstance() {
        return instance;
    }

    public static void rebuild() {
        AppContext.app.searchEngines.getEngineCount();
    }

    /**
     * Stores the engines in reverse id order. For example, ids [4, 7, 9] give the items [9, 7, 4].
     */
    public final void reload() {
        this.items.clear();
        int[] engineIds = AppContext.app.searchEngines.getEngines();
        int index = engineIds.length - 1;
        while (index >= 0) {
            this.items.add(AppContext.app.searchEngines.getEngineById(engineIds[index]));
            index--;
        }
    }
}
