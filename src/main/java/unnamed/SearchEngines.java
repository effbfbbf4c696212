package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The search engines of the registry, as the engine panel lists them.
 */
public final class SearchEngines {
    private SearchEngines() {
    }

    /** Id of the current engine, or "" when there is none. */
    public static String getDefaultEngineId() {
        SearchEngine current = SearchEngineRegistry.getInstance().currentEngine;
        return current != null ? String.valueOf(current.getId()) : "";
    }

    public static List<SearchEngineInfo> getEngines() {
        List<SearchEngineInfo> result = new ArrayList<SearchEngineInfo>();
        for (Object engine : SearchEngineRegistry.getInstance().getEngines()) {
            result.add(new SearchEngineInfo((SearchEngine) engine));
        }
        return result;
    }
}
