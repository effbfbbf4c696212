// Stand-in for the native engine's platform object (libmini.so) behind the natives of
// unnamed.NativeBridge2: a Robolectric shadow that implements those natives, and nothing else. It
// holds the search engines (SearchEngines) and the start page's fold state. The natives carry
// shrunk names; those written here do this:
//   a(RegistryLoaderBase)                                      registerLoader
//   a(String id, url, suggestUrl, boolean isDefault, isProtected, String name, byte[] icon)
//                                                              addEngine
//   int c()                                                    active engine id
//   String a(int id) / b(int id) / c(int id)                   engine name / URL / icon path
//   boolean d(int id) / e(int id)                              engine prepopulated / protected
//   void f(int id)                                             removeEngineById
//   void a(int id, String query, String suggestQuery, int max, boolean online)
//                                                              suggest (search URL, at once)
//   void a(int id, String query, boolean online, listener)     suggestAsync
//   void a(byte[]) / byte[] k()                                restoreFolds / saveFolds
//   void a(ResultCallback)                                     fetch push content: the stand-in
//                                                              has none to fetch, and reports
//                                                              the fetch done on the main thread
// Other natives keep Robolectric's default (nothing done, 0, false, null).
package natives;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import unnamed.NativeBridge2;
import unnamed.ResultCallback;

@Implements(NativeBridge2.class)
public class ShadowNativeBridge2 {
    private static byte[] folds;

    @Resetter
    public static void reset() {
        folds = null;
        SearchEngines.reset();
    }

    @Implementation
    protected void a(@ClassName("unnamed.RegistryLoaderBase") Object registryLoader) {
        SearchEngines.register(registryLoader);
    }

    @Implementation
    protected void a(String id, String url, String suggestUrl, boolean isDefault, boolean isProtected, String name,
            byte[] icon) {
        SearchEngines.add(id, url, suggestUrl, isDefault, isProtected, name, icon);
    }

    @Implementation
    protected int c() {
        return SearchEngines.activeId();
    }

    @Implementation
    protected String a(int id) {
        SearchEngines.Entry engine = SearchEngines.find(id);
        return engine == null ? null : engine.name;
    }

    @Implementation
    protected String b(int id) {
        SearchEngines.Entry engine = SearchEngines.find(id);
        return engine == null ? null : engine.url;
    }

    @Implementation
    protected String c(int id) {
        SearchEngines.Entry engine = SearchEngines.find(id);
        return engine == null ? null : engine.iconPath;
    }

    @Implementation
    protected boolean d(int id) {
        SearchEngines.Entry engine = SearchEngines.find(id);
        return engine != null && engine.prepopulated;
    }

    @Implementation
    protected boolean e(int id) {
        SearchEngines.Entry engine = SearchEngines.find(id);
        return engine != null && engine.isProtected;
    }

    @Implementation
    protected void f(int id) {
        SearchEngines.remove(id);
    }

    @Implementation
    protected void a(int id, String query, String suggestQuery, int max, boolean online) {
        // The app passes the engine's name first and the typed text second (fetchSuggestion).
        SearchEngines.suggest(id, suggestQuery);
    }

    @Implementation
    protected void a(int id, String query, boolean online, @ClassName("unnamed.ReplyListener") Object listener) {
        SearchEngines.suggestAsync(id, query, online, listener);
    }

    @Implementation
    protected void a(ResultCallback callback) {
        // A null callback (as PushContentSubscriber passes) wants no report.
        if (callback != null) {
            Engine.post(() -> callback.onResult(true));
        }
    }

    @Implementation
    protected void a(byte[] state) {
        folds = state == null ? null : state.clone();
    }

    @Implementation
    protected byte[] k() {
        return folds == null ? new byte[0] : folds.clone();
    }
}
