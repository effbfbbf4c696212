package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's HTTP: requests queued on NativeHttpClient wait for the engine's session, then go
 * out through NativeRequest, which follows redirects, keeps cookies in the request's store and
 * sends them back, and hands the status back to the request (a body on 200, a failure on 404).
 */
@RunWith(AppTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private String base;
    private final List<String> seen = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                seen.add(exchange.getRequestMethod() + " " + path + (cookie != null ? " [" + cookie + "]" : ""));
                byte[] body = new byte[0];
                int status;
                if (path.equals("/start")) {
                    exchange.getResponseHeaders().add("Location", "/next");
                    exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
                    status = 302;
                } else if (path.equals("/next")) {
                    body = "h\u00e9llo".getBytes(StandardCharsets.UTF_8);
                    status = 200;
                } else {
                    status = 404;
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Fetches text as the ad service's settings are fetched: blocking, off the main thread. */
    private static String fetch(final String url) throws Exception {
        final AtomicReference<String> text = new AtomicReference<String>("not done");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                text.set(new SyncTextFetcher().fetchText(new TextFetchRequest(url, "q=1")));
            }
        });
        thread.start();
        for (int i = 0; i < 250 && thread.isAlive(); i++) {
            Host.idle(20);
        }
        return text.get();
    }

    @Test
    public void requestGoesOutOnceTheSessionIsUpAndFollowsTheRedirect() throws Exception {
        // Startup opens the engine's session (128) once the library is initialized.
        Host.runUntil(128);
        assertEquals("h\u00e9llo", fetch(base + "/start"));
        assertEquals(2, seen.size());
        assertEquals("POST /start", seen.get(0));
        assertTrue(seen.get(1), seen.get(1).startsWith("POST /next"));

        // A 404 is handed back as a failure: no text.
        assertNull(fetch(base + "/missing"));
    }

    @Test
    public void cookiesAreKeptAndSentBack() throws Exception {
        Host.runUntil(128);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverManager.init(activity, new File(activity.getCacheDir(), "discover"));
        // The engine asks for a feed page; the request keeps its cookies in the feed's store.
        Method reportView = DiscoverManager.class.getDeclaredMethod("reportView",
                String.class, String.class, long.class, long.class);
        reportView.setAccessible(true);
        reportView.invoke(null, base + "/start", "", 1L, 1L);
        for (int i = 0; i < 100 && seen.size() < 2; i++) {
            Host.idle(20);
        }
        Host.idle(100);
        List<Cookie> cookies = DiscoverManager.cookieStore.getCookies();
        assertEquals(1, cookies.size());
        assertEquals("sid", cookies.get(0).getName());
        assertEquals("GET /next [sid=abc]", seen.get(1));

        reportView.invoke(null, base + "/next", "", 2L, 2L);
        for (int i = 0; i < 100 && seen.size() < 3; i++) {
            Host.idle(20);
        }
        assertEquals("GET /next [sid=abc]", seen.get(2));
    }
}
