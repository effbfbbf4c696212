/*
 * Process-wide holder of the search engine list, listeners and current engine, created by init;
 * getInstance returns null before init. The constructor builds a SearchEngineLoader, registers it
 * with the native bridge and picks the default as current engine. The loader changes the engine
 * list and calls notifyListeners, and changing the current engine posts SearchEngineChangedEvent
 * and notifies listeners.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SearchEngineRegistry implements ItemProvider {

    protected static SearchEngineRegistry instance;
    private final List listeners = new ArrayList();
    /**
     * Changed by SearchEngineLoader; positions follow the native add and move events.
     */
    protected final List engines = new LinkedList();
    final String packageName;
    public SearchEngineLoader engineLoader;
    public SearchEngine currentEngine;
    protected final Resources resources;

    private SearchEngineRegistry(Resources resources) {
        // Package name used by SearchProviderInfo to resolve icon drawable names.
        packageName = resources.getResourcePackageName(IdRes.packageAnchor);
        this.resources = resources;
        engineLoader = new SearchEngineLoader(this);
        AppContext.instance.nativeBridge.a(engineLoader);
        // getDefaultEngine searches this.engines, so the current engine is non-null only if the
        // default's id is already listed at this point.
        setCurrentEngine(engineLoader.getDefaultEngine());
    }

    public static SearchEngineRegistry getInstance() {
        return instance;
    }

    public static void init(Resources resources) {
        instance = new SearchEngineRegistry(resources);
    }

    public static void recordSearchUrl(String url, String query, String referrer) {
        AppContext.instance.nativeBridge.a(url, null, referrer, query, null);
    }

    public static void removeEngine(SearchEngine engine) {
        // The list is not changed here; the engine leaves it only when
        // SearchEngineLoader.onEngineRemoved runs.
        AppContext.instance.nativeBridge.f(((SearchEngineImpl) engine).engineId);
    }

    public final SearchEngine findEngineById(int id) {
        for (Iterator iter = engines.iterator(); iter.hasNext();) {
            SearchEngine engine = (SearchEngine) iter.next();
            if (engine.getId() == id) {
                return engine;
            }
        }
        return null;
    }
    
    public final void setCurrentEngine(SearchEngine engine) {
        // Compared by identity; setting the same engine posts no event and notifies no one.
        if(engine != currentEngine) {
            currentEngine = engine;
            EventBus.post(new SearchEngineChangedEvent());
            notifyListeners();
        }
    }

    public final void addListener(RegistryListener registryListener) {
        listeners.add(registryListener);
        // The listener is called at once, so it sees the current state without waiting for a
        // change. Adding it twice means it is called twice per notification.
        registryListener.onChanged();
    }

    public final SearchEngine getEngineAt(int index) {
        // Out-of-range indexes give null instead of throwing; lookups on the linked list take time
        // in proportion to the index.
        return index >= 0 && index < engines.size() ? (SearchEngine) engines.get(index) : null;
    }

    protected final void notifyListeners() {
        RegistryListener listener;
        // The ArrayList iterator fails fast, so a listener must not add or remove listeners from
        // inside onChanged.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            listener = (RegistryListener) iter.next();
            listener.onChanged();
        }
    }

    public final void removeListener(RegistryListener registryListener) {
        listeners.remove(registryListener);
    }

    @Override
    public final SearchEngine getItem() {
        return currentEngine;
    }

    public final List getEngines() {
        // Returns the live list, so changes made by the loader show up in it.
        return engines;
    }

    public final int getEngineCount() {
        return engines.size();
    }
}
