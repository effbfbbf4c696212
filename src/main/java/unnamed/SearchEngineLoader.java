/*
 * Keeps the registry's engine list in step with native engine events. Add, move, remove and update
 * each change registry.engines and then call notifyListeners, while default changes and removals
 * may also switch the current engine. Engines are found by a linear scan of the list by id.
 * loadEngines reads the bundled provider XML and passes each provider with its icon as PNG bytes
 * to the native bridge. Suggestion callbacks store their result on the matching engine for
 * fetchSuggestion to pick up. The registry constructor registers this loader with the bridge.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class SearchEngineLoader extends RegistryLoaderBase
{

    protected SearchEngineLoader(SearchEngineRegistry registry)
    {
        this.registry = registry;
    }

    /**
     * Returns the list position of the id, or -1. Example: ids [5, 9, 2] give 1 for 9 and -1 for
     * 7.
     */
    private int indexOfEngineId(int engineId)
    {
        int index = 0;
        List engines = registry.engines;
        Iterator i = engines.iterator();
        while(i.hasNext()) {
            SearchEngineImpl engine = (SearchEngineImpl)i.next();
            if(engine.engineId == engineId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private SearchEngineImpl findEngineByIdInternal(int engineId)
    {
        int index = indexOfEngineId(engineId);
        return index >= 0 ? (SearchEngineImpl)registry.engines.get(index) : null;
    }

    @Override
    public final void loadEngines()
    {
        Resources resources = registry.resources;
        XmlResourceParser parser = resources.getXml(UiUtils.searchEnginesXml);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try
        {
            parser.next();
            // 0 is XmlPullParser.START_DOCUMENT and 2 is START_TAG. A document not starting with a
            // search element makes require throw, and the method returns having loaded nothing.
            parser.require(0, null, null);
            parser.next();
            parser.require(2, null, "search");
            SearchProviderInfo providerInfo;
            Bitmap icon;
            do
            {
                // 1 is END_DOCUMENT, which ends the loop. End tags and text are skipped, and each
                // start tag is handed to SearchProviderInfo.parse.
                if(parser.next() == 1)
                {
                    break;
                }
                if(parser.getEventType() == 2)
                {
                    providerInfo = SearchProviderInfo.parse(parser, resources, registry.packageName);
                    icon = BitmapFactory.decodeResource(resources, providerInfo.iconResId);
                    // The quality value has no effect on PNG output, which is lossless.
                    icon.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
                    AppContext.instance.nativeBridge.a(providerInfo.id, providerInfo.url, providerInfo.suggestUrl, providerInfo.isDefault, providerInfo.isProtected, providerInfo.name, byteArrayOutputStream.toByteArray());
                    // Without the reset, each engine's byte array would also contain the icons of
                    // the engines before it.
                    byteArrayOutputStream.reset();
                }
            } while(true);
        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            // A parse error stops the load quietly; providers passed to the bridge before it stay
            // loaded.
            return;
        }
        catch(IOException ioexception)
        {
            return;
        }
        finally {
            // Runs on every exit path, so both the stream and the parser get closed.
            try
            {
                byteArrayOutputStream.close();
            }
            catch(IOException ex) {}
            parser.close();
        }
        
    }

    @Override
    public final void onDefaultChanged(int oldEngineId, int newEngineId)
    {
        // Follows the new default only when there is no current engine or the current one was the
        // old default, so a different engine the user chose is kept. The new engine is null if its
        // id is not listed.
        if(registry.currentEngine == null || ((SearchEngineImpl)registry.currentEngine).engineId == oldEngineId)
        {
            SearchEngineImpl newDefault = findEngineByIdInternal(newEngineId);
            registry.setCurrentEngine(newDefault);
            // Listeners are notified here even when setCurrentEngine saw no change.
            registry.notifyListeners();
        }
    }

    @Override
    public final void onEngineAdded(int engineId, int afterId)
    {
        // An id that is already listed is ignored, so duplicates never enter the list.
        SearchEngineImpl existingEngine = findEngineByIdInternal(engineId);
        if(existingEngine == null)
        {
            SearchEngineImpl addedEngine = new SearchEngineImpl(registry, engineId);
            // A negative afterId puts the engine first. An afterId that is not listed gives -1 + 1
            // = 0, which also puts it first. Example: ids [5, 9], afterId 9 gives position 2.
            int position = afterId >= 0 ? indexOfEngineId(afterId) + 1 : 0;
            registry.engines.add(position, addedEngine);
            registry.notifyListeners();
        }
    }

    @Override
    public final void onEngineMoved(int engineId, int oldPosition, int afterId)
    {
        int index = indexOfEngineId(engineId);
        if(index >= 0)
        {
            // The engine is taken out before afterId is looked up, so the index is counted in the
            // list without it.
            SearchEngine engine = (SearchEngine)registry.engines.remove(index);
            if(afterId >= 0)
                registry.engines.add(indexOfEngineId(afterId) + 1, engine);
            else
                registry.engines.add(engine);
            registry.notifyListeners();
        }
    }

    @Override
    public final void onEngineRemoved(int id, int position, int flags)
    {
        int index = indexOfEngineId(id);
        if(index >= 0)
        {
            SearchEngineImpl removedEngine = (SearchEngineImpl)registry.engines.remove(index);
            // Marks the engine object, so a caller still holding it sees isDefault return true.
            removedEngine.removed = true;
            if(registry.currentEngine == removedEngine)
            {
                // Falls back to the engine listed under the bridge's default id, which is null if
                // that id is not listed.
                SearchEngine defaultEngine = getDefaultEngine();
                registry.setCurrentEngine(defaultEngine);
            }
            registry.notifyListeners();
        }
    }

    @Override
    public final void onEngineUpdated(int engineId)
    {
        SearchEngineImpl engine = findEngineByIdInternal(engineId);
        if(engine != null)
        {
            // An update to the current engine that is prepopulated resets the current engine to
            // the listed default.
            if(engine == registry.currentEngine && engine.isPrepopulated())
            {
                SearchEngine defaultEngine = getDefaultEngine();
                registry.setCurrentEngine(defaultEngine);
            }
            registry.notifyListeners();
        }
    }

    @Override
    public final void onIconUpdated(String iconPath, int engineId) {

    }

    @Override
    public final void onLoaded() {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onSuggestionResult(String result, int engineId, String query, int requestId) {
        SearchEngineImpl engine = findEngineByIdInternal(engineId);
        // Results for ids that are not listed are dropped.
        if(engine != null)
            engine.suggestionResult = result;
    }

    @Override
    public final void onSuggestionsReady(String url, String query, String suggestUrl, int engineId, String name, int flags)
    {
        SearchEngineImpl engine = findEngineByIdInternal(engineId);
        String result;
        // Appends the query only when the URL has no query or fragment. Example: url "/search",
        // query "q=a" gives "/search?q=a", while "/search?x=1" is kept as it is.
        if(!url.contains("?") && !url.contains("#")) {
            result = url + "?" + query;
        }
        else {
            result = url;
        }
        if(engine != null)
            engine.suggestionResult = result;
    }

    /**
     * Looks up the id returned by the bridge among the listed engines; returns null when that id
     * is not listed.
     */
    public final SearchEngine getDefaultEngine()
    {
        int engineId = AppContext.instance.nativeBridge.c();
        return findEngineByIdInternal(engineId);
    }

    final SearchEngineRegistry registry;
}
