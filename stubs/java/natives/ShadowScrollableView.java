// Stand-in for the page renderer of the native engine (libmini.so) behind the natives of
// unnamed.ScrollableView: a Robolectric shadow that implements those natives, and nothing else, in
// Java. It renders nothing (a blank page as wide as the view and three views tall, with one line of
// text: see "The page's text" below) but keeps each view's history and,
// on a load, reports back through the view's engine callbacks (TabBase): the URL (openUrl), the
// committed entry with a title (openLink), the progress and the end of the load (setLoadStatus).
package natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.App;
import unnamed.AppServices;
import unnamed.CaptureListener;
import unnamed.Download;
import unnamed.DownloadAddedEvent;
import unnamed.DownloadsDisposition;
import unnamed.EventBus;
import unnamed.HttpDownload;
import unnamed.ScrollableView;
import unnamed.StoragePaths;
import unnamed.Tab;
import unnamed.TabViewController;

@Implements(ScrollableView.class)
public class ShadowScrollableView {
    /** The engine's load states as setLoadStatus takes them. */
    private static final int LOADING = 1;
    private static final int DONE = 3;
    /** How many views tall the blank page is. */
    private static final int PAGE_SCREENS = 3;
    /** The bit of aL() that says the page is not ready. */
    private static final int NOT_READY = 4;
    /** The load type code of a download (ScrollableView's for LoadType.DOWNLOAD). */
    private static final int DOWNLOAD = 107;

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

    /**
     * A download load leaves the page as it is: the engine asks the server about the resource on
     * a thread of its own (its size, type and the file name it gives), then makes the download of
     * the URL, into the downloads folder under the server's file name or else the URL's, and offers
     * it for the tab, to confirm first when the user wants to be asked.
     */
    private void offerDownload(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        String urlName = path == null || path.isEmpty() ? "download" : path;
        File folder = new File(App.getSettings().getString("downloads_location"));
        TabViewController controller = real.getController();
        Tab tab = controller != null ? controller.getTab() : null;
        boolean ask = DownloadsDisposition.values()[App.getSettings().getInt("downloads_disposition")] == DownloadsDisposition.ASK;
        new Thread(() -> {
            long size = -1;
            String given = null;
            String type = null;
            try {
                HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
                head.setRequestMethod("HEAD");
                head.setConnectTimeout(30000);
                head.setReadTimeout(30000);
                if (head.getResponseCode() / 100 == 2) {
                    size = head.getContentLengthLong();
                    type = head.getContentType();
                    given = head.getHeaderField("Content-Disposition");
                }
                head.disconnect();
            } catch (IOException e) {
                // Offered all the same, of unknown size.
            }
            long total = size;
            // Content-Disposition: attachment; filename="name"
            String name = given != null && given.contains("filename=\"")
                    ? given.replaceAll(".*filename=\"([^\"]*)\".*", "$1") : urlName;
            String mimeType = type != null ? type : URLConnection.guessContentTypeFromName(name);
            Engine.post(() -> {
                if (destroyed) {
                    return;
                }
                folder.mkdirs();
                Download download = new HttpDownload(url, freeFile(folder, name), mimeType);
                download.totalBytes = total;
                EventBus.post(new DownloadAddedEvent(ask && tab != null, download, tab));
            });
        }, "engine-download").start();
    }

    /**
     * The file of that name in the folder, or, when a file there or a download in the list has
     * it, the first of "name (1).ext", "name (2).ext" and so on that neither has.
     */
    private static File freeFile(File folder, String name) {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(folder, name);
        for (int n = 1; file.exists() || taken(file); n++) {
            file = new File(folder, stem + " (" + n + ")" + extension);
        }
        return file;
    }

    private static boolean taken(File file) {
        for (Object download : AppServices.getDownloadManager().downloads) {
            if (file.equals(((Download) download).file)) {
                return true;
            }
        }
        return false;
    }

    /** Loads a URL: a new history entry, or the entry of that URL when it comes from history. */
    @Implementation
    protected void a(String url, String postData, boolean fromHistory, int typeCode) {
        if (typeCode == DOWNLOAD) {
            offerDownload(url);
            return;
        }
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

    /** Reports a load of an entry: its start, the commit with the page's title, then its end. */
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
                if (hasTab()) {
                    real.openLink(entry.id, 0, entry.url, null, entry.title, null);
                    // The view is fitted to the page that came.
                    real.clampScroll();
                }
                // The end of the load comes a step after the commit, so a load can be stopped
                // once its page is shown.
                Engine.post(() -> {
                    if (id != load || destroyed) {
                        return;
                    }
                    loading = false;
                    if (hasTab()) {
                        real.setProgress(1, 1);
                        real.setLoadStatus(DONE);
                        real.invalidateContent();
                    }
                });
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

    /**
     * Content width, in document units: the page is as wide as the view (as the engine was last
     * told in a layout, else as its container is).
     */
    @Implementation
    protected int ab() {
        View view = real.getView();
        return current() == null ? 0 : width > 0 || view == null ? width : view.getWidth();
    }

    /** Content height, in document units: the page is PAGE_SCREENS views tall, so it scrolls. */
    @Implementation
    protected int ac() {
        View view = real.getView();
        return current() == null ? 0 : PAGE_SCREENS * (height > 0 || view == null ? height : view.getHeight());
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

    /**
     * Draws the page at the given place and zoom into the bitmap, for the tab's thumbnail (blank),
     * and tells the listener afterwards whether there was a page to draw.
     */
    @Implementation
    protected void a(Bitmap bitmap, int x, int y, int zoom, int width, CaptureListener listener) {
        boolean drawn = current() != null;
        if (drawn) {
            new Canvas(bitmap).drawColor(Color.WHITE);
        }
        Engine.post(() -> listener.onCaptured(drawn && !destroyed));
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

    // The page's text. The stand-in page holds one line of text at the top of the document,
    // LINE_HEIGHT document units high, each character CHAR_WIDTH wide: the page's title, a space
    // and LINK_TEXT, which is a link to the page "next" beside the page's own (its URL resolved
    // against the page's). A press on the link reports it for the link's menu; text is selected
    // word by word.
    private static final int CHAR_WIDTH = 10;
    private static final int LINE_HEIGHT = 20;
    private static final String LINK_TEXT = "next";

    /** Whether the pressed point is on the link. */
    private boolean pressedLink;
    /** The selection: the entry it is on and its characters, from start to before end. */
    private Entry selectionEntry;
    private int selectionStart;
    private int selectionEnd;

    /** The text of the entry's page (empty before the page came). */
    private static String textOf(Entry entry) {
        return entry == null || entry.title.isEmpty() ? "" : entry.title + " " + LINK_TEXT;
    }

    /** The index of the character at document point x, y; -1 where there is no text. */
    private int charAt(int x, int y) {
        int i = x >= 0 && y >= 0 && y < LINE_HEIGHT ? x / CHAR_WIDTH : -1;
        return i < textOf(current()).length() ? i : -1;
    }

    /** Where the link starts in the text. */
    private int linkStart() {
        return textOf(current()).length() - LINK_TEXT.length();
    }

    /**
     * Marks the point x, y (document coordinates) as pressed, or clears the mark; a press on the
     * link reports the link (showContextMenu) with its bounds in the document.
     */
    @Implementation
    protected void a(boolean pressed, int x, int y) {
        int i = pressed ? charAt(x, y) : -1;
        pressedLink = i >= 0 && i >= linkStart();
        if (pressedLink && hasTab()) {
            String link = URI.create(current().url).resolve(LINK_TEXT).toString();
            real.showContextMenu(0, link, LINK_TEXT, null, null, 0, linkStart() * CHAR_WIDTH, 0,
                    LINK_TEXT.length() * CHAR_WIDTH, LINE_HEIGHT);
        }
    }

    /** Whether the pressed point is a link. */
    @Implementation
    protected boolean ap() {
        return pressedLink;
    }

    /**
     * Text selection at document point x, y: mode 0 clears it, 1 selects the word there (a point
     * on no text leaves the selection as it is), 2 moves its start there, 3 its end.
     */
    @Implementation
    protected void c(int x, int y, int mode) {
        String text = textOf(current());
        int i = charAt(x, y);
        boolean selected = selectionEntry != null && selectionEntry == current();
        if (mode == 0) {
            selectionEntry = null;
        } else if (mode == 1 && i >= 0 && text.charAt(i) != ' ') {
            int start = i;
            int end = i;
            while (start > 0 && text.charAt(start - 1) != ' ') {
                start--;
            }
            while (end < text.length() && text.charAt(end) != ' ') {
                end++;
            }
            selectionEntry = current();
            selectionStart = start;
            selectionEnd = end;
        } else if (mode == 2 && selected && i >= 0) {
            selectionStart = Math.min(i, selectionEnd - 1);
        } else if (mode == 3 && selected && i >= 0) {
            selectionEnd = Math.max(i + 1, selectionStart + 1);
        }
    }

    private boolean hasSelection() {
        return selectionEntry != null && selectionEntry == current();
    }

    /** Where the selection starts: {x, line top, line bottom} in the document; null without one. */
    @Implementation
    protected int[] am() {
        return hasSelection() ? new int[] {selectionStart * CHAR_WIDTH, 0, LINE_HEIGHT} : null;
    }

    /** Where the selection ends: {x, line top, line bottom} in the document; null without one. */
    @Implementation
    protected int[] an() {
        return hasSelection() ? new int[] {selectionEnd * CHAR_WIDTH, 0, LINE_HEIGHT} : null;
    }

    // Script dialogs: the stand-in page runs no scripts, so the answer to a dialog it asked for
    // (showJsDialog) is only kept: whether it was accepted, and the prompt's text.
    /** The last answer: null before any, else {accepted ("true"/"false"), text}. */
    public String[] dialogAnswer;

    /** The answer to the page's script dialog. */
    @Implementation
    protected void a(boolean accepted, String text) {
        dialogAnswer = new String[] {String.valueOf(accepted), text};
    }

    /** The selected text; null without a selection. */
    @Implementation
    protected String ao() {
        return hasSelection() ? textOf(current()).substring(selectionStart, selectionEnd) : null;
    }

    // Find in page: the matches (any case, not overlapping) of the text looked for in the page's
    // text, one of them active. Each request is answered as the engine answers it, through the
    // view's find callback a(activeMatch, matchCount, left, top, right, bottom): the active match
    // from 1 (0 when there is none), the number of matches and the active one's bounds in the
    // document.
    private String findText = "";
    private final List<Integer> findMatches = new ArrayList<>();
    private int findActive;

    /** Finds the text in the page; the first match becomes the active one. */
    @Implementation
    protected void b(String text) {
        findText = text == null ? "" : text;
        findMatches.clear();
        String page = textOf(current()).toLowerCase(java.util.Locale.ROOT);
        String wanted = findText.toLowerCase(java.util.Locale.ROOT);
        for (int i = wanted.isEmpty() ? -1 : page.indexOf(wanted); i >= 0; i = page.indexOf(wanted, i + wanted.length())) {
            findMatches.add(i);
        }
        findActive = findMatches.isEmpty() ? 0 : 1;
        reportFind();
    }

    /** The next match becomes the active one; after the last, the first. */
    @Implementation
    protected void A() {
        if (!findMatches.isEmpty()) {
            findActive = findActive % findMatches.size() + 1;
        }
        reportFind();
    }

    /** The previous match becomes the active one; before the first, the last. */
    @Implementation
    protected void B() {
        if (!findMatches.isEmpty()) {
            findActive = findActive > 1 ? findActive - 1 : findMatches.size();
        }
        reportFind();
    }

    /** Finding ends: no match is left. */
    @Implementation
    protected void C() {
        findText = "";
        findMatches.clear();
        findActive = 0;
        reportFind();
    }

    private void reportFind() {
        final int active = findActive;
        final int count = findMatches.size();
        final int left = active > 0 ? findMatches.get(active - 1) * CHAR_WIDTH : 0;
        final int right = left + (active > 0 ? findText.length() * CHAR_WIDTH : 0);
        final int bottom = active > 0 ? LINE_HEIGHT : 0;
        Engine.post(() -> {
            if (!destroyed) {
                try {
                    java.lang.reflect.Method found = ScrollableView.class.getDeclaredMethod("a", int.class, int.class,
                            int.class, int.class, int.class, int.class);
                    found.setAccessible(true);
                    found.invoke(real, active, count, left, 0, right, bottom);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
