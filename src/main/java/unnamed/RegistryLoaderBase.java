/*
 * Every member is an abstract callback taking only ints and strings, so a subclass supplies all
 * handling and engines are named by int id rather than by object.
 */
package unnamed;

/**
 * What the native engine store calls as it loads and changes the search engines.
 */
public abstract class RegistryLoaderBase {
    public abstract void loadEngines();

    /**
     * Both the old and the new default arrive, so a subclass can update each one without keeping
     * its own record of the default.
     */
    public abstract void onDefaultChanged(int oldEngineId, int newEngineId);

    public abstract void onEngineAdded(int engineId, int afterId);

    public abstract void onEngineMoved(int engineId, int oldPosition, int afterId);

    public abstract void onEngineRemoved(int id, int position, int flags);

    public abstract void onEngineUpdated(int engineId);

    public abstract void onIconUpdated(String iconPath, int engineId);

    public abstract void onLoaded();

    public abstract void onReset();

    public abstract void onSuggestionResult(String result, int engineId, String query, int requestId);

    public abstract void onSuggestionsReady(String url, String query, String suggestUrl, int engineId, String name, int flags);
}
