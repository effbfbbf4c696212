package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download of one URL into its file over HTTP. It runs on a thread of its own and reports on the
 * main thread; a stop keeps what was fetched, and the next start asks only for the rest. A broken
 * connection stops it on the way (STOPPED), as a lost network does. A rename (a new file) takes
 * what was fetched along at the next start or at the end.
 */
public class HttpDownload extends Download {
    private static final int TIMEOUT_MS = 30000;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The running transfer; a new start makes a new one, a stop ends the current one. */
    private volatile Object transfer;
    /** The file the fetched bytes are in; a rename (a new file) moves them there. */
    private java.io.File written;

    public HttpDownload(String url, java.io.File file, String mimeType) {
        super(file);
        this.url = url;
        this.mimeType = mimeType;
    }

    @Override
    public boolean canResume() {
        return true;
    }

    @Override
    public void doStart() {
        final Object current = new Object();
        this.transfer = current;
        moveToFile();
        final java.io.File target = this.file;
        this.setState(DownloadState.RUNNING);
        this.log(new DownloadStartedEvent(this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(current, target);
            }
        }, "download").start();
    }

    @Override
    public void doStop() {
        // The transfer's thread sees this at its next read and leaves the file as it is.
        this.transfer = null;
        this.setState(DownloadState.STOPPED);
    }

    @Override
    public void delete() {
        if (this.isRunning()) {
            this.stop(false);
        }
        moveToFile();
        this.file.delete();
    }

    /** Ends the download and leaves its file (the list clears completed downloads this way). */
    @Override
    public void abort() {
        if (this.isRunning()) {
            this.stop(false);
        }
        moveToFile();
        this.setState(DownloadState.FINISHED);
    }

    /** Moves what was fetched to the download's file, when a rename gave it a new one. */
    private void moveToFile() {
        if (this.written != null && !this.written.equals(this.file) && this.written.exists()) {
            this.written.renameTo(this.file);
        }
        this.written = this.file;
    }

    /** Runs on the download's thread until the body is in, the transfer is stopped, or it fails. */
    private void fetch(final Object current, java.io.File target) {
        long done = target.exists() ? target.length() : 0L;
        if (done > 0L && done == this.totalBytes) {
            // The file already holds the whole body: there is no rest to ask for.
            report(current, done, done, true);
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (done > 0L) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_PARTIAL) {
                // The server sends it all again, or refuses: start the file over.
                done = 0L;
            }
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            long length = conn.getContentLengthLong();
            final long total = length >= 0L ? done + length : -1L;
            report(current, done, total, false);
            InputStream in = conn.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(target, done > 0L);
            } catch (IOException e) {
                in.close();
                conn.disconnect();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (this.transfer != current) {
                        conn.disconnect();
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    report(current, done, total, false);
                }
            } finally {
                out.close();
                in.close();
            }
            if (total >= 0L && done < total) {
                throw new IOException("Cut short");
            }
            report(current, done, total, true);
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (transfer == current) {
                        transfer = null;
                        setState(DownloadState.STOPPED);
                    }
                }
            });
        }
    }

    private void report(final Object current, final long done, final long total, final boolean complete) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (transfer != current) {
                    return;
                }
                bytesDone = done;
                totalBytes = total;
                if (complete) {
                    transfer = null;
                    moveToFile();
                    setState(DownloadState.COMPLETED);
                    log(new DownloadCompleteEvent(HttpDownload.this, true, null));
                } else {
                    log(new DownloadProgressEvent(HttpDownload.this));
                }
            }
        });
    }
}
