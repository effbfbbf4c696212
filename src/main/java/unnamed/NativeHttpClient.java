/*
 * Queues HTTP requests on the main thread and hands them to native code by building a
 * NativeRequest for each. Requests from other threads are first posted to the main-thread handler.
 * Until the scheduler reaches a given stage, every request waits in pendingRequests and one
 * FlushPendingTask is registered. After that stage, deferred requests keep waiting until a session
 * id is set. flushPending then starts all waiting requests and sets the list to null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class NativeHttpClient implements RequestSink {
    static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Requests waiting for the scheduler stage or a session id; null once flushPending has run.
     */
    List pendingRequests = new ArrayList();
    /**
     * All request handling and the native callbacks' follow-up run on the main looper.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Also passed to each NativeRequest, which sends it as the user-agent header.
     */
    String sessionId;
    /**
     * Created at most once, so only one flush is ever registered with the scheduler.
     */
    private Runnable flushTask;

    // Opens a native request and returns its handle, or 0 on failure.
    private static native long b(int method, String url, NativeRequest request);

    // Response body of the native request.
    static native byte[] i(long handle);

    // All response headers as name/value pairs.
    static native String[] j(long handle);

    // Response content length.
    static native long h(long handle);

    // Single response header value.
    static native String c(long handle, String name);

    // All values of a response header.
    static native String[] d(long handle, String name);

    // Sets a request header.
    private static native void b(long handle, String name, String value);

    // Starts sending the request.
    static native void f(long handle);

    // Cancels and releases the native request.
    static native void g(long handle);

    // Appends bytes to the request body.
    static native void b(long handle, byte[] data);

    static long openRequest(int method, String url, NativeRequest request) {
        return b(method, url, request);
    }

    static void setRequestHeader(long handle, String name, String value) {
        b(handle, name, value);
    }

    final void handleRequest(Request request) {
        // Once the stage is reached, non-deferred requests start at once; deferred ones start only
        // when a session id exists.
        if (Scheduler.hasReached(128)) {
            if (!request.isDeferred() || this.sessionId != null) {
                this.startRequest(request);
            } else {
                this.pendingRequests.add(request);
            }
        } else {
            this.pendingRequests.add(request);
            if (this.flushTask == null) {
                this.flushTask = new FlushPendingTask(this);
                Scheduler.runWhenReached(this.flushTask, 128);
            }
        }
    }

    final void flushPending() {
        List requests = this.pendingRequests;
        // Nulling the list marks the queue as flushed; FlushPendingTask and setSessionId both test
        // for null.
        this.pendingRequests = null;
        for (Request request : (List<Request>) requests) {
            this.startRequest(request);
        }
    }

    final void startRequest(Request request) {
        // The constructor opens and sends the request itself, so no reference is kept here.
        new NativeRequest(this, this.handler, this.sessionId, request);
    }

    @Override
    final public String getSessionId() {
        return this.sessionId;
    }

    @Override
    final public void enqueue(Request request) {
        // Handles inline when already on the main looper; otherwise posts, so the queue is only
        // touched from that thread.
        if (this.handler.getLooper() == Looper.myLooper()) {
            this.handleRequest(request);
        } else {
            this.handler.post(new DeliverRequestTask(this, request));
        }
    }

    @Override
    final public void setSessionId(String sessionTag) {
        this.sessionId = sessionTag;
        // Flushes here only when the stage has already passed; before that, FlushPendingTask does
        // the flushing.
        if (this.sessionId != null && this.pendingRequests != null && Scheduler.hasReached(128)) {
            this.flushPending();
        }
    }

}
