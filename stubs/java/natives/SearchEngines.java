// Stand-in for the native engine (libmini.so): its search engine store, kept in Java and saved to
// a file in the engine's data folder. Registered loaders (the app's RegistryLoaderBase) hear of
// every change through the methods the engine calls on them: loadEngines, onEngineAdded,
// onEngineRemoved, onDefaultChanged, onLoaded, onSuggestionsReady.
package natives;

import org.json.JSONArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The search engines: id, name, search and suggestion URLs, icon, flags, and the active one. */
final class SearchEngines {
    private static final int FORMAT = 0x53450001;
    private static final int TIMEOUT_MS = 10000;

    /** One engine. */
    static final class Entry {
        int id;
        String name = "";
        String url = "";
        String suggestUrl = "";
        String iconPath;
        boolean prepopulated;
        boolean isProtected;
    }

    private static final List<Entry> engines = new ArrayList<>();
    private static final List<Object> loaders = new ArrayList<>();
    private static int activeId = -1;
    private static int nextId = 1;
    private static boolean read;

    private SearchEngines() {
    }

    static synchronized void reset() {
        engines.clear();
        loaders.clear();
        activeId = -1;
        nextId = 1;
        read = false;
    }

    private static File file() {
        File dir = Engine.dataDir();
        return dir == null ? null : new File(dir, "search_engines");
    }

    /** Reads the saved engines once. */
    private static synchronized void ensureRead() {
        if (read) {
            return;
        }
        read = true;
        File file = file();
        if (file == null || !file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != FORMAT) {
                return;
            }
            activeId = in.readInt();
            nextId = in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                Entry engine = new Entry();
                engine.id = in.readInt();
                engine.name = BookmarkStore.readString(in);
                engine.url = BookmarkStore.readString(in);
                engine.suggestUrl = BookmarkStore.readString(in);
                String icon = BookmarkStore.readString(in);
                engine.iconPath = icon.isEmpty() ? null : icon;
                engine.prepopulated = in.readBoolean();
                engine.isProtected = in.readBoolean();
                engines.add(engine);
            }
        } catch (IOException e) {
            // A damaged file leaves what was read so far.
        }
    }

    private static synchronized void save() {
        File file = file();
        if (file == null) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeInt(FORMAT);
            out.writeInt(activeId);
            out.writeInt(nextId);
            out.writeInt(engines.size());
            for (Entry engine : engines) {
                out.writeInt(engine.id);
                BookmarkStore.writeString(out, engine.name);
                BookmarkStore.writeString(out, engine.url);
                BookmarkStore.writeString(out, engine.suggestUrl);
                BookmarkStore.writeString(out, engine.iconPath == null ? "" : engine.iconPath);
                out.writeBoolean(engine.prepopulated);
                out.writeBoolean(engine.isProtected);
            }
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }

    static synchronized Entry find(int id) {
        ensureRead();
        for (Entry engine : engines) {
            if (engine.id == id) {
                return engine;
            }
        }
        return null;
    }

    static synchronized int activeId() {
        ensureRead();
        return activeId;
    }

    private static synchronized List<Object> loaders() {
        return new ArrayList<>(loaders);
    }

    /** Calls a method the engine calls on its loaders. */
    private static void call(Object loader, String name, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, so a loader method that is not public makes
            // this throw IllegalStateException. Native code calling a Java method through JNI is
            // not held to Java access rules and could still reach it.
            Method method = loader.getClass().getMethod(name, types);
            method.setAccessible(true);
            method.invoke(loader, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call " + name + " on " + loader, e);
        }
    }

    private static final Class<?>[] INT_INT = {int.class, int.class};
    private static final Class<?>[] INT_INT_INT = {int.class, int.class, int.class};

    /**
     * Registers a loader: on the first run it is asked to load the predefined engines (which come
     * back through add); then it hears of every engine, of the active one, and that loading is
     * done.
     */
    static void register(Object loader) {
        boolean empty;
        List<Entry> known;
        synchronized (SearchEngines.class) {
            ensureRead();
            loaders.add(loader);
            empty = engines.isEmpty();
            known = new ArrayList<>(engines);
        }
        if (empty) {
            call(loader, "loadEngines", new Class<?>[0]);
        } else {
            int after = -1;
            for (Entry engine : known) {
                call(loader, "onEngineAdded", INT_INT, engine.id, after);
                after = engine.id;
            }
        }
        int active = activeId();
        if (active >= 0) {
            call(loader, "onDefaultChanged", INT_INT, -1, active);
        }
        call(loader, "onLoaded", new Class<?>[0]);
    }

    /** Adds a predefined engine at the end; the first one marked default becomes active. */
    static void add(String idText, String url, String suggestUrl, boolean isDefault, boolean isProtected,
            String name, byte[] icon) {
        Entry engine = new Entry();
        int after;
        boolean becameActive;
        synchronized (SearchEngines.class) {
            ensureRead();
            int id;
            try {
                id = Integer.parseInt(idText);
            } catch (NumberFormatException | NullPointerException e) {
                id = -1;
            }
            if (id < 0 || find(id) != null) {
                id = nextId;
            }
            nextId = Math.max(nextId, id + 1);
            engine.id = id;
            engine.name = name == null ? "" : name;
            engine.url = url == null ? "" : url;
            engine.suggestUrl = suggestUrl == null ? "" : suggestUrl;
            engine.prepopulated = true;
            engine.isProtected = isProtected;
            engine.iconPath = writeIcon(id, icon);
            after = engines.isEmpty() ? -1 : engines.get(engines.size() - 1).id;
            engines.add(engine);
            becameActive = activeId < 0 && isDefault;
            if (becameActive) {
                activeId = id;
            }
            save();
        }
        for (Object loader : loaders()) {
            call(loader, "onEngineAdded", INT_INT, engine.id, after);
        }
        if (becameActive) {
            for (Object loader : loaders()) {
                call(loader, "onDefaultChanged", INT_INT, -1, engine.id);
            }
        }
    }

    private static String writeIcon(int id, byte[] icon) {
        File dir = Engine.dataDir();
        if (dir == null || icon == null || icon.length == 0) {
            return null;
        }
        File folder = new File(dir, "search_engine_icons");
        folder.mkdirs();
        File file = new File(folder, id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(icon);
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Removes an engine; when it was the active one, the first left takes its place. */
    static void remove(int id) {
        int position;
        int newActive = -1;
        synchronized (SearchEngines.class) {
            Entry engine = find(id);
            if (engine == null) {
                return;
            }
            position = engines.indexOf(engine);
            engines.remove(position);
            if (engine.iconPath != null) {
                new File(engine.iconPath).delete();
            }
            if (activeId == id) {
                activeId = engines.isEmpty() ? -1 : engines.get(0).id;
                newActive = activeId;
            }
            save();
        }
        for (Object loader : loaders()) {
            call(loader, "onEngineRemoved", INT_INT_INT, id, position, 0);
        }
        if (newActive >= 0) {
            for (Object loader : loaders()) {
                call(loader, "onDefaultChanged", INT_INT, id, newActive);
            }
        }
    }

    /** The engine's URL with the query put in for "{searchTerms}" or "%s", if it has either. */
    static String searchUrl(String template, String query) {
        String encoded;
        try {
            encoded = URLEncoder.encode(query == null ? "" : query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (template.contains("{searchTerms}")) {
            return template.replace("{searchTerms}", encoded);
        }
        return template.contains("%s") ? template.replace("%s", encoded) : template;
    }

    /** Hands the loaders the search URL of a query on an engine, at once. */
    static void suggest(int id, String query) {
        Entry engine = find(id);
        if (engine == null) {
            return;
        }
        String url = searchUrl(engine.url, query);
        for (Object loader : loaders()) {
            call(loader, "onSuggestionsReady", new Class<?>[] {String.class, String.class, String.class, int.class,
                    String.class, int.class}, url, query, engine.suggestUrl, id, engine.name, 0);
        }
    }

    /**
     * Fetches search suggestions from the engine's suggestion URL (OpenSearch JSON: the query,
     * then an array of suggestions) on a network thread and hands them to the listener's
     * onSuggestions on the main thread; none when offline or without a suggestion URL.
     */
    static void suggestAsync(int id, String query, boolean online, Object listener) {
        Entry engine = find(id);
        if (engine == null || !online || engine.suggestUrl.isEmpty() || query == null || query.isEmpty()) {
            deliver(listener, new String[0]);
            return;
        }
        String address = searchUrl(engine.suggestUrl, query);
        Network.run(() -> deliver(listener, fetchSuggestions(address)));
    }

    private static String[] fetchSuggestions(String address) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray list = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray(1);
                String[] result = new String[list.length()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = list.getString(i);
                }
                return result;
            } finally {
                conn.disconnect();
            }
        } catch (IOException | RuntimeException | org.json.JSONException e) {
            return new String[0];
        }
    }

    private static void deliver(Object listener, String[] suggestions) {
        Engine.post(() -> call(listener, "onSuggestions", new Class<?>[] {String[].class}, (Object) suggestions));
    }
}
