// Stand-in for the page renderer of the native engine (libmini.so) behind the natives of
// unnamed.ScrollableView: a Robolectric shadow that implements those natives, and nothing else, in
// Java. It renders nothing (a blank page the size of the view) but keeps each view's history and,
// on a load, reports back through the view's engine callbacks (TabBase): the URL (openUrl), the
// committed entry with a title (openLink), the progress and the end of the load (setLoadStatus).
package natives;

import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollableView;
import unnamed.StoragePaths;

@Implements(ScrollableView.class)
public class ShadowScrollableView {
    /** The engine's load states as setLoadStatus takes them. */
    private static final int LOADING = 1;
    private static final int DONE = 3;
    /** The bit of aL() that says the page is not ready. */
    private static final int NOT_READY = 4;

    /** One entry of the view's history. */
    private static final class Entry {
        final int id;
        final String url;
        String title;
        byte[] state;

        Entry(int id, String url, String title, byte[] state) {
            this.id = id;
            this.url = url;
            this.title = title;
            this.state = state;
        }
    }

    @RealObject
    private ScrollableView real;
    private final List<Entry> history = new ArrayList<>();
    private int index = -1;
    private int nextId = 1;
    /** Counts loads, so the reports of a load that was stopped or replaced are dropped. */
    private int load;
    private boolean loading;
    private boolean destroyed;
    private int width;
    private int height;

    private Entry current() {
        return index >= 0 && index < history.size() ? history.get(index) : null;
    }

    /** The title the stand-in gives a page: its host, or the URL where it has none. */
    private static String titleOf(String url) {
        Url parsed = new Url(url);
        parsed.free();
        return parsed.host.isEmpty() ? url : parsed.host;
    }

    /** Layout: the view's size, which the blank page takes as its own. */
    @Implementation
    protected void a(int width, int height, int headerHeight, int topOffset) {
        this.width = width;
        this.height = height;
    }

    /** Loads a URL: a new history entry, or the entry of that URL when it comes from history. */
    @Implementation
    protected void a(String url, String postData, boolean fromHistory, int typeCode) {
        int found = -1;
        if (fromHistory) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).url.equals(url) && (found < 0 || Math.abs(i - index) < Math.abs(found - index))) {
                    found = i;
                }
            }
        }
        if (found >= 0) {
            index = found;
        } else {
            while (history.size() > index + 1) {
                history.remove(history.size() - 1);
            }
            history.add(new Entry(nextId++, url, "", null));
            index = history.size() - 1;
        }
        start(history.get(index));
    }

    /** Reports a load of an entry: first its start, then its end with the page's title. */
    private void start(Entry entry) {
        final int id = ++load;
        loading = true;
        Engine.post(() -> {
            if (id != load || destroyed) {
                return;
            }
            if (hasTab()) {
                real.setLoadStatus(LOADING);
                real.openUrl(entry.url, entry.url);
                real.setProgress(0, 1);
            }
            Engine.post(() -> {
                if (id != load || destroyed) {
                    return;
                }
                entry.title = titleOf(entry.url);
                loading = false;
                if (hasTab()) {
                    real.openLink(entry.id, 0, entry.url, null, entry.title, null);
                    real.setProgress(1, 1);
                    real.setLoadStatus(DONE);
                    real.invalidateContent();
                }
            });
        });
    }

    /** Whether the view has a tab to report to. */
    private boolean hasTab() {
        return real.getController() != null;
    }

    /** Restores a history: URLs and titles interleaved, one state per entry. */
    @Implementation
    protected void a(int currentIndex, String[] urlsAndTitles, byte[][] states) {
        history.clear();
        for (int i = 0; i + 1 < urlsAndTitles.length; i += 2) {
            byte[] state = states != null && i / 2 < states.length ? states[i / 2] : null;
            history.add(new Entry(nextId++, urlsAndTitles[i], urlsAndTitles[i + 1], state));
        }
        index = Math.min(currentIndex, history.size() - 1);
    }

    /** Hands the history to the view, entry by entry, and returns the current index. */
    @Implementation
    protected int aR() {
        for (Entry entry : history) {
            real.addHistoryEntry(entry.id, entry.title, entry.url, entry.state);
        }
        return index;
    }

    @Implementation
    protected boolean n(int direction) {
        int target = index + direction;
        return index >= 0 && target >= 0 && target < history.size();
    }

    /** Page state flags. */
    @Implementation
    protected int aL() {
        return loading ? NOT_READY : 0;
    }

    /** Reload. */
    @Implementation
    protected void aM() {
        Entry entry = current();
        if (entry != null) {
            start(entry);
        }
    }

    /** Reload from the server. */
    @Implementation
    protected void aN() {
        aM();
    }

    /** Page commands; -1 stops the load. */
    @Implementation
    protected void m(int command) {
        if (command == -1 && loading) {
            load++;
            loading = false;
            if (!destroyed && hasTab()) {
                real.setLoadStatus(DONE);
            }
        }
    }

    /** The view is being destroyed: nothing more is reported to it. */
    @Implementation
    protected void aG() {
        destroyed = true;
        load++;
    }

    /** Content width, in document units. */
    @Implementation
    protected int ab() {
        return current() == null ? 0 : width;
    }

    /** Content height, in document units. */
    @Implementation
    protected int ac() {
        return current() == null ? 0 : height;
    }

    private int toView(int doc, int zoom) {
        int content = ab();
        return content > 0 ? (int) ((long) doc * zoom / content) : doc;
    }

    private int toDocument(int view, int zoom) {
        int content = ab();
        return content > 0 && zoom > 0 ? (int) ((long) view * content / zoom) : view;
    }

    /** View x to document x. */
    @Implementation
    protected int a(int x, int y, int zoom) {
        return toDocument(x, zoom);
    }

    /** Document x to view x. */
    @Implementation
    protected int b(int docX, int docY, int zoom) {
        return toView(docX, zoom);
    }

    /** Document y to view y. */
    @Implementation
    protected int t(int docY, int zoom) {
        return toView(docY, zoom);
    }

    /** View y to document y. */
    @Implementation
    protected int j(int viewY, int zoom) {
        return toDocument(viewY, zoom);
    }

    /** Where to show a found rectangle: its view x and y at the current zoom, and that zoom. */
    @Implementation
    protected int[] c(int left, int top, int right, int bottom) {
        int zoom = real.zoomLevel;
        return new int[] {toView(left, zoom), toView(top, zoom), zoom};
    }

    /** Draws the page: blank. */
    @Implementation
    protected void a(Canvas canvas, int scrollX, int scrollY, int contentWidth, int zoomLevel, int topOffset) {
        canvas.drawColor(Color.WHITE);
    }

    /** The current URL. */
    @Implementation
    protected String aw() {
        Entry entry = current();
        return entry == null ? null : entry.url;
    }

    /** The current page's title. */
    @Implementation
    protected String ax() {
        Entry entry = current();
        return entry == null ? null : entry.title;
    }

    /**
     * Saves the current page in the engine's storage and returns its storage URL,
     * "file://mopstorage:" and the file's name in that storage (the folder StoragePaths names);
     * null when there is nothing to save. The saved copy is a small HTML page with the title and a
     * link to the URL.
     */
    @Implementation
    protected String ay() {
        Entry entry = current();
        if (entry == null || loading) {
            return null;
        }
        String name = "page" + System.currentTimeMillis() + ".html";
        File file = new File(StoragePaths.toFilePath(name));
        file.getParentFile().mkdirs();
        String title = escapeHtml(entry.title);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p><a href=\""
                    + escapeHtml(entry.url) + "\">" + title + "</a></p></body></html>\n");
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return "file://mopstorage:" + name;
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
