/*
 * Runs one download through a network loss and back. A loopback server serves a 64 KiB body; its
 * first response sends half and then hangs until stopServer releases it, and later responses
 * honour a Range header with a 206. The test posts a DownloadAddedEvent and waits for the first
 * half. It then cuts the network, expects STOPPED with exactly half done, and restores wifi.
 * Completion must come from a single ranged request, with the whole content on disk, one
 * DownloadCompleteEvent and a JSON record in the downloads preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads: a download added through DownloadAddedEvent joins the manager's list and
 * runs; when the network goes, the manager's network listener stops it on the way; when the
 * network is back the listener starts it again for the rest, it completes
 * (DownloadCompleteEvent), and DownloadStore keeps its record.
 */
@RunWith(AppTestRunner.class)
public class DownloadsTest {
    /**
     * 65536 bytes, so the stall point is 32768.
     */
    private static final int SIZE = 64 * 1024;
    private HttpServer server;
    private String url;
    private final byte[] body = new byte[SIZE];
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Only the first request finds this true, and it clears it before writing anything.
     */
    private volatile boolean stall = true;
    /**
     * Holds the first response open. Only stopServer counts it down, so the download cannot end on
     * its own and has to be stopped by the network loss.
     */
    private final CountDownLatch stalled = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < SIZE; i++) {
            // A varying pattern rather than zeros, e.g. byte 9 is 279, kept as 23.
            body[i] = (byte) (i * 31);
        }
        server = Host.serve("/file.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                requests.add(range == null ? "all" : range);
                // Strips every non-digit, so "bytes=32768-" gives 32768. This holds only for
                // open-ended ranges; a missing header means 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // A ranged response states its span, e.g. "bytes 32768-65535/65536".
                if (from > 0) {
                    exchange.getResponseHeaders().add("Content-Range",
                            "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                }
                // The declared length is what remains. The stalled first response declares 65536
                // but writes only 32768 before waiting.
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, SIZE - from);
                OutputStream out = exchange.getResponseBody();
                try {
                    if (stall) {
                        // The first transfer gets half way, then the network stalls.
                        stall = false;
                        out.write(body, 0, SIZE / 2);
                        out.flush();
                        stalled.await(10, TimeUnit.SECONDS);
                    } else {
                        out.write(body, from, SIZE - from);
                    }
                    out.close();
                } catch (IOException | InterruptedException e) {
                    exchange.close();
                }
            }
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
    }

    @After
    public void stopServer() {
        // Releases a handler still stalled so the server can stop without it.
        stalled.countDown();
        server.stop(0);
    }

    private static void waitFor(Download download, int state) throws InterruptedException {
        // Polls for up to 250 × 20 ms and returns quietly on timeout; the caller's assertion
        // reports a miss.
        for (int i = 0; i < 250 && download.getState() != state; i++) {
            Host.idle(20);
        }
    }

    @Test
    public void downloadRunsStopsWithTheNetworkAndResumes() throws Exception {
        Host.runUntil(2);
        Host.network(ConnectivityManager.TYPE_WIFI);
        final List<Download> completed = new CopyOnWriteArrayList<Download>();
        EventBus.register(new Object() {
            @Subscribe
            public void onComplete(DownloadCompleteEvent event) {
                completed.add(event.download);
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file.bin");
        Download download = new HttpDownload(url, file, "application/octet-stream");
        // The browser's services hold the manager before any page can start a download.
        DownloadManager manager = AppServices.getDownloadManager();
        EventBus.post(new DownloadAddedEvent(false, download, null));
        assertEquals(Arrays.asList(download), manager.downloads);
        assertEquals(DownloadState.RUNNING, download.getState());

        // Waits for the half to arrive before the network goes, so the stop point is exactly SIZE
        // / 2.
        for (int i = 0; i < 250 && download.bytesDone < SIZE / 2; i++) {
            Host.idle(20);
        }
        // The network goes half way: the download stops there.
        Host.network(null);
        waitFor(download, DownloadState.STOPPED);
        assertEquals(DownloadState.STOPPED, download.getState());
        assertEquals(SIZE / 2, download.bytesDone);

        // The network is back: the download goes on from where it stopped, and completes.
        Host.network(ConnectivityManager.TYPE_WIFI);
        waitFor(download, DownloadState.COMPLETED);
        assertEquals(DownloadState.COMPLETED, download.getState());
        // Exactly two requests, the whole file and then a range from 32768, show that the download
        // resumed rather than restarted.
        assertEquals(Arrays.asList("all", "bytes=" + SIZE / 2 + "-"), requests);
        assertTrue(Arrays.equals(body, Files.readAllBytes(file.toPath())));
        assertEquals(Arrays.asList(download), completed);

        SharedPreferences store = RuntimeEnvironment.getApplication()
                .getSharedPreferences("downloads", Context.MODE_PRIVATE);
        // Records are keyed by file path. The "{}" fallback has no "state", so a missing record
        // makes getInt throw and fails the test.
        JSONObject record = new JSONObject(store.getString(file.getPath(), "{}"));
        assertEquals(DownloadState.COMPLETED, record.getInt("state"));
        assertEquals(SIZE, record.getLong("bytes_done"));
    }
}
