/*
 * Checks that a crash on any thread reaches an HTTP collector running inside the test process.
 * LocalCollector, the application class for this test, starts a loopback server on a free port
 * before the app's own startup, points the crash_url string at it, and queues each request's
 * content type and decoded body. The test starts the browser and checks that the crash handler is
 * the default uncaught handler. It pauses and resumes so the lifecycle history has entries,
 * crashes a new thread, then waits for a report and matches its multipart fields. The server is
 * static, so stopCollector stops it after each test.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opera.android.MiniActivity;
import com.opera.android.OperaMiniApplication;
import com.opera.android.mini.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Crash reporting: once startup enabled it (bit 2048), an uncaught exception goes to CrashHandler,
 * which has the engine write a dump and uploads it, with the crash data (among them the browser's
 * latest lifecycle states), to the collector whose address the crash_url setting gives.
 */
@RunWith(AppTestRunner.class)
@Config(application = CrashReportingTest.LocalCollector.class)
public class CrashReportingTest {
    /** The app on a machine whose crash_url setting names a collector on this machine. */
    public static class LocalCollector extends OperaMiniApplication {
        static HttpServer server;
        /**
         * Each element is {Content-Type header, body text}; add throws IllegalStateException once
         * ten reports wait unread.
         */
        static final BlockingQueue<String[]> reports = new ArrayBlockingQueue<String[]>(10);

        @Override
        public void onCreate() {
            try {
                // Port 0 lets the system pick a free port, which is read back from getAddress when
                // the address is built below.
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/collector/submit", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    InputStream body = exchange.getRequestBody();
                    // A gzip body is decoded here so the test matches plain text whether or not
                    // the upload was compressed.
                    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                        body = new GZIPInputStream(body);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies 4096-byte chunks until read returns -1 at the end of the body.
                    for (int n; (n = body.read(buffer)) > 0;) bytes.write(buffer, 0, n);
                    reports.add(new String[] {
                            exchange.getRequestHeaders().getFirst("Content-Type"),
                            bytes.toString("UTF-8") });
                    // A length of -1 sends the 200 with no response body.
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                }
            });
            server.start();
            // The setting as the app reads it: its run-time strings replace the packaged one.
            StringResources.resourceStrings.put(R.string.crash_url, "http://127.0.0.1:"
                    + server.getAddress().getPort() + "/collector/submit");
            // The collector and its address are ready before the app's own startup runs.
            super.onCreate();
        }
    }

    @After
    public void stopCollector() {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        LocalCollector.server.stop(0);
    }

    @Test
    public void uncaughtExceptionIsReportedToTheConfiguredCollector() throws Exception {
        ActivityController<MiniActivity> browser = Host.startBrowser();
        assertSame(AppServices.getCrashHandler(), Thread.getDefaultUncaughtExceptionHandler());
        // The report's lifecycle field lists the latest states newest first, so this pair shows up
        // as Running<-Resuming<-Paused.
        browser.pause();
        browser.resume();

        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash under test");
            }
        });
        crashing.start();
        // join returns only after the thread's uncaught-exception handling is over; the upload may
        // still be under way, hence the ten-second poll.
        crashing.join();

        String[] report = LocalCollector.reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(report[0], report[0].startsWith("multipart/form-data; boundary="));
        // Takes everything after '=': "multipart/form-data; boundary=xyz" gives "xyz".
        String boundary = report[0].substring(report[0].indexOf('=') + 1);
        String body = report[1];
        assertTrue(body.startsWith("--" + boundary + "\r\n"));
        assertTrue(body.contains("name=\"exception_info\"\r\n\r\njava.lang.IllegalStateException: crash under test"));
        assertTrue(body.contains("name=\"ProductName\"\r\n\r\nmini\r\n"));
        // (?s) lets .* run across line breaks; each [^)]* skips a state's bracketed detail.
        assertTrue(body.matches("(?s).*name=\"Lifecyle_Status\"\r\n\r\nRunning \\([^)]*\\)<-Resuming \\([^)]*\\)<-Paused \\(.*"));
        assertTrue(body.contains("name=\"upload_file_minidump\"; filename=\"dump\""));
        // The dump part is the last one; its content ends in MDMP, followed by the closing
        // delimiter "--boundary--".
        assertTrue(body.endsWith("MDMP\r\n\r\n--" + boundary + "--\r\n"));
    }
}
