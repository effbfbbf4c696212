// Stand-in for the native engine's HTTP stack (libmini.so) behind the natives of
// unnamed.NativeHttpClient: a Robolectric shadow that implements those natives, and nothing else,
// with real requests through java.net.HttpURLConnection. Redirects are not followed here (the
// Java side handles them); the result goes back on the main thread through the request's
// handleStatus: the HTTP status, 0 for a network error, -1 for a request that cannot be made.
package natives;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.NativeHttpClient;

@Implements(NativeHttpClient.class)
public class ShadowNativeHttpClient {
    private static final int TIMEOUT_MS = 30000;

    /** One request and, once it came, its response. */
    static final class Exchange extends Native {
        final String method;
        final String url;
        final Object request;
        final List<String[]> requestHeaders = new ArrayList<>();
        final ByteArrayOutputStream requestBody = new ByteArrayOutputStream();
        volatile boolean cancelled;
        volatile HttpURLConnection connection;
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        byte[] body;
        long contentLength = -1;

        Exchange(String method, String url, Object request) {
            this.method = method;
            this.url = url;
            this.request = request;
        }

        /** Runs on a network thread. */
        int perform() {
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
            } catch (IOException | RuntimeException e) {
                return -1;
            }
            connection = conn;
            try {
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setUseCaches(false);
                for (String[] header : requestHeaders) {
                    conn.addRequestProperty(header[0], header[1]);
                }
                if (method.equals("POST")) {
                    conn.setDoOutput(true);
                    byte[] data = requestBody.toByteArray();
                    conn.setFixedLengthStreamingMode(data.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(data);
                    }
                }
                int status = conn.getResponseCode();
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                    if (field.getKey() != null) {
                        headers.computeIfAbsent(field.getKey().toLowerCase(Locale.ENGLISH), k -> new ArrayList<>())
                                .addAll(field.getValue());
                    }
                }
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                body = out.toByteArray();
                long declared = conn.getContentLengthLong();
                contentLength = declared >= 0 ? declared : body.length;
                return status;
            } catch (IOException e) {
                return 0;
            } finally {
                conn.disconnect();
            }
        }
    }

    private static Exchange exchange(long handle) {
        return Handles.get(handle, Exchange.class);
    }

    /** Opens a request: method 0 is GET, 1 is POST. */
    @Implementation
    protected static long b(int method, String url, @ClassName("unnamed.NativeRequest") Object request) {
        if ((method != 0 && method != 1) || url == null) {
            return 0;
        }
        return new Exchange(method == 0 ? "GET" : "POST", url, request).ptr;
    }

    @Implementation
    protected static void b(long handle, String name, String value) {
        exchange(handle).requestHeaders.add(new String[] {name, value});
    }

    @Implementation
    protected static void b(long handle, byte[] data) {
        if (data != null) {
            exchange(handle).requestBody.write(data, 0, data.length);
        }
    }

    /** Sends the request; its status reaches the request's handleStatus on the main thread. */
    @Implementation
    protected static void f(long handle) {
        Exchange exchange = exchange(handle);
        Network.run(() -> {
            int status = exchange.perform();
            Engine.post(() -> {
                if (!exchange.cancelled) {
                    handleStatus(exchange.request, status);
                }
            });
        });
    }

    private static void handleStatus(Object request, int status) {
        try {
            Method method = request.getClass().getDeclaredMethod("handleStatus", int.class);
            method.setAccessible(true);
            method.invoke(request, status);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot report to " + request, e);
        }
    }

    /** Cancels the request and frees it. */
    @Implementation
    protected static void g(long handle) {
        Exchange exchange = exchange(handle);
        if (exchange != null) {
            exchange.cancelled = true;
            HttpURLConnection connection = exchange.connection;
            if (connection != null) {
                connection.disconnect();
            }
            exchange.free();
        }
    }

    @Implementation
    protected static byte[] i(long handle) {
        return exchange(handle).body;
    }

    /** All response headers as a flat name, value list. */
    @Implementation
    protected static String[] j(long handle) {
        List<String> flat = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : exchange(handle).headers.entrySet()) {
            for (String value : header.getValue()) {
                flat.add(header.getKey());
                flat.add(value);
            }
        }
        return flat.toArray(new String[0]);
    }

    @Implementation
    protected static long h(long handle) {
        return exchange(handle).contentLength;
    }

    @Implementation
    protected static String c(long handle, String name) {
        List<String> values = exchange(handle).headers.get(name.toLowerCase(Locale.ENGLISH));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Implementation
    protected static String[] d(long handle, String name) {
        List<String> values = exchange(handle).headers.get(name.toLowerCase(Locale.ENGLISH));
        return values == null ? null : values.toArray(new String[0]);
    }
}
