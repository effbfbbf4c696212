package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The search engines: the registry loads the engines of res/xml/search_engines.xml, the default
 * one is current, typed text that is no address becomes a search with the current engine, and an
 * engine can be chosen or removed.
 */
@RunWith(AppTestRunner.class)
public class SearchEnginesTest {
    private static List<String> names(SearchEngineRegistry registry) {
        List<String> names = new ArrayList<>();
        for (Object engine : registry.getEngines()) {
            names.add(((SearchEngine) engine).getName());
        }
        return names;
    }

    @Test
    public void enginesLoadAndTypedTextBecomesASearch() throws Exception {
        Host.runUntil(32768);
        // The browser's UI comes up: UiUtils.initialize makes the registry.
        UiUtils.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
        assertEquals(java.util.Arrays.asList("Web search", "Encyclopedia"), names(registry));
        assertEquals("Web search", registry.currentEngine.getName());

        // Typed in the omnibar (BrowserTab.loadUrl resolves it).
        assertEquals("https://search.example.com/search?q=green+tea", UrlUtils.resolveValue("green tea"));
        assertEquals("http://example.com/tea", UrlUtils.resolveValue("example.com/tea"));

        // Chosen in the search engine menu.
        final int[] changes = {0};
        registry.addListener(() -> changes[0]++);
        SearchEngine encyclopedia = registry.getEngineAt(1);
        registry.setCurrentEngine(encyclopedia);
        assertTrue(changes[0] >= 2);
        assertEquals("https://encyclopedia.example.org/search?q=tea", UrlUtils.resolveValue("tea"));

        // Removed in the settings.
        SearchEngine web = registry.getEngineAt(0);
        SearchEngineRegistry.removeEngine(web);
        Host.idle(100);
        assertEquals(java.util.Collections.singletonList("Encyclopedia"), names(registry));
        assertNull(registry.findEngineById(web.getId()));
    }
}
