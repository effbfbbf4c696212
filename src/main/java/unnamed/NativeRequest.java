/*
 * Drives one HTTP exchange for a Request through a native handle on the client's main-thread
 * handler. It exposes the response through Response and the request body through RequestWriter.
 * open creates the native request, adds the user-agent, matching cookies and the Request's own
 * headers, arms a 30-second timeout on itself and starts sending. handleStatus takes each
 * attempt's status and retries, stores cookies, calls the Request's hooks and follows redirects.
 * cancel releases the handle; after that, the response getters return null or -1.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.RedirectLocations;
import org.apache.http.impl.cookie.BestMatchSpec;
import org.apache.http.message.BasicHeader;

@ClassRetained
class NativeRequest implements RequestWriter, Response, Runnable {
    private final Handler handler;
    private final Request request;
    private final String userAgent;
    /**
     * Delayed retries left after status 0 on retryable requests.
     */
    private int networkRetriesLeft;
    /**
     * 0 means no native request is open.
     */
    private long nativeHandle;
    private final NativeHttpClient owner;
    /**
     * URLs already visited in this redirect chain; created on the first redirect.
     */
    private RedirectLocations redirects;
    private int redirectsLeft;
    private int retriesLeft;
    private int statusCode;
    private String url;
    private int timeoutsLeft;

    NativeRequest(NativeHttpClient nativeHttpClient, Handler handler, String str, Request request) {
        this.owner = nativeHttpClient;
        this.statusCode = -1;
        this.redirectsLeft = 10;
        this.timeoutsLeft = 5;
        this.retriesLeft = 1;
        this.networkRetriesLeft = 2;
        this.handler = handler;
        this.userAgent = str;
        this.request = request;
        // Lets Request.runPending cancel this exchange, with the cancel carried out on the main
        // thread.
        this.request.pendingRunnable = new RequestRunnerTask(nativeHttpClient, this);
        // Opens and sends at once; the caller keeps no reference to this object.
        open(this.request.url);
    }

    @ClassRetained
    private void handleStatus(int status) {
        this.statusCode = status;
        // Negative status: one immediate reopen of the same URL, since retriesLeft starts at 1 and
        // is checked before the decrement; the second negative status fails.
        if (status < 0) {
            int i = this.retriesLeft;
            this.retriesLeft = i - 1;
            if (i > 0) {
                cancel();
                open(this.url);
                return;
            }
            fail(false, "Something failed");
        } else if (status == 0) {
            if (this.request.isRetryable() && this.networkRetriesLeft > 0) {
                this.networkRetriesLeft--;
                cancel();
                this.handler.postDelayed(this, 2500);
                return;
            }
            fail(true, "Network error");
        } else {
            this.statusCode = status;
            try {
                // Response cookies are stored for every positive status before any hook runs.
                CookieStore cookieStore = this.request.getCookieStore();
                if (cookieStore != null) {
                    CookieSpec bestMatchSpec = new BestMatchSpec();
                    CookieOrigin buildCookieOrigin = buildCookieOrigin();
                    storeCookies("set-cookie", bestMatchSpec, buildCookieOrigin, cookieStore);
                    // set-cookie2 is parsed only when the spec's version is above 0 after the
                    // set-cookie headers have been parsed.
                    if (bestMatchSpec.getVersion() > 0) {
                        storeCookies("set-cookie2", bestMatchSpec, buildCookieOrigin, cookieStore);
                    }
                }
                // A hook returning true ends the exchange and releases the handle; false falls
                // through to onOther.
                if (status == 200) {
                    if (this.request.onResponse(this)) {
                        cancel();
                        return;
                    }
                } else if (status == 202) {
                    if (this.request.onAccepted(this)) {
                        cancel();
                        return;
                    }
                } else if (status == 412) {
                    if (this.request.onPreconditionFailed(this)) {
                        cancel();
                        return;
                    }
                } else if (status >= 300 && status < 400) {
                    String location = NativeHttpClient.c(this.nativeHandle, "location");
                    if (location != null) {
                        if (this.redirects == null) {
                            this.redirects = new RedirectLocations();
                        }
                        // The current URL is recorded before the target is checked, so a redirect
                        // back to any earlier URL, including this one, fails as circular.
                        URI current = new URI(this.url);
                        this.redirects.add(current);
                        URI target = new URI(location);
                        if (!target.isAbsolute()) {
                            target = current.resolve(target);
                        }
                        if (this.request.shouldRedirect(target)) {
                            if (this.redirects.contains(target)) {
                                fail(true, "Circular redirect");
                                return;
                            }
                            cancel();
                            // Checked before the decrement, so 10 redirects are followed and the
                            // 11th fails with Max redirects.
                            int left = this.redirectsLeft;
                            this.redirectsLeft = left - 1;
                            if (left > 0) {
                                open(target.toString());
                                return;
                            }
                            fail(true, "Max redirects");
                            return;
                        }
                    }
                }
                // Reached by any other status, by 3xx without a location or with a refused target,
                // and by 200/202/412 whose hook returned false.
                if (this.request.onOther(this)) {
                    cancel();
                } else {
                    // The flag is true for statuses below 400 or from 500 up, and false for 4xx.
                    fail(status < 400 || status >= 500, "Bad response");
                }
            } catch (URISyntaxException e) {
                fail(true, e.getMessage());
            } catch (IOException e2) {
                fail(true, e2.getMessage());
            }
        }
    }

    private void storeCookies(String str, CookieSpec cookieSpec, CookieOrigin cookieOrigin, CookieStore cookieStore) {
        String[] headerValues = NativeHttpClient.d(this.nativeHandle, str);
        if (headerValues != null) {
            // Each header value is parsed on its own; a malformed header or cookie is skipped and
            // the rest are still stored.
            for (int i = 0; i < headerValues.length; i++) {
                Header basicHeader = new BasicHeader(str, headerValues[i]);
                try {
                    for (Cookie cookie : cookieSpec.parse(basicHeader, cookieOrigin)) {
                        try {
                            cookieSpec.validate(cookie, cookieOrigin);
                            cookieStore.addCookie(cookie);
                        } catch (MalformedCookieException e) {
                        }
                    }
                    continue;
                } catch (MalformedCookieException e2) {
                    continue;
                }
            }
        }
    }

    private void fail(boolean processText, String message) {
        // Cancels first, so the handle and any timer are gone before the Request hears of the
        // failure.
        cancel();
        this.request.onFailure(processText, message);
    }

    private void open(String str) {
        this.url = str;
        int i;
        // methodCodes is indexed by the 1-based method constant. Only GET and POST map to native
        // methods 0 and 1; any other method leaves i at -1, and nothing is opened.
        switch (RequestMethodMap.methodCodes[this.request.method - 1]) {
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            default:
                i = -1;
                break;
        }
        if (i >= 0) {
            this.nativeHandle = NativeHttpClient.openRequest(i, str, this);
        }
        // The handle is 0 on every path into open, so a skipped or failed open reaches
        // handleStatus(-1). That reopens once and then fails; for an unmapped method both attempts
        // fail.
        if (this.nativeHandle == 0) {
            handleStatus(-1);
            return;
        }
        if (this.userAgent != null) {
            NativeHttpClient.setRequestHeader(this.nativeHandle, "user-agent", this.userAgent);
        }
        CookieStore cookieStore = this.request.getCookieStore();
        if (cookieStore != null) {
            List cookies = cookieStore.getCookies();
            if (!cookies.isEmpty()) {
                CookieSpec bestMatchSpec = new BestMatchSpec();
                CookieOrigin buildCookieOrigin = buildCookieOrigin();
                List<Cookie> arrayList = new ArrayList<Cookie>();
                Date date = new Date();
                Iterator it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie cookie = (Cookie) it.next();
                    // Only unexpired cookies that match this URL's host, port, path and scheme are
                    // sent.
                    if (!(cookie.isExpired(date) || !bestMatchSpec.match(cookie, buildCookieOrigin))) {
                        arrayList.add(cookie);
                    }
                }
                if (!arrayList.isEmpty()) {
                    for (Header header : bestMatchSpec.formatCookies(arrayList)) {
                        setHeader(header.getName(), header.getValue());
                    }
                }
            }
        }
        // Request.applyHeaders runs after the user-agent and cookie headers are set.
        this.request.applyHeaders(this);
        // Arms the timeout; run fires after 30 seconds unless cancel removes it first.
        this.handler.postDelayed(this, 30000);
        // Sending starts only after every header is in place.
        NativeHttpClient.f(this.nativeHandle);
    }

    private CookieOrigin buildCookieOrigin() {
        String str = null;
        int i = -1;
        String str2 = null;
        try {
            // An unparseable URL or a missing part falls back to an empty host, port 0 and path /.
            // A URI with no explicit port reports -1, which also becomes 0.
            URI uri = new URI(this.url);
            str = uri.getHost();
            str2 = uri.getPath();
            i = uri.getPort();
        } catch (URISyntaxException e) {
        }
        if (str == null) {
            str = "";
        }
        return new CookieOrigin(str, i >= 0 ? i : 0, !TextUtils.isEmpty(str2) ? str2 : "/", isHttps());
    }

    @Override
    public final void writeText(String str) {
        writeBytes(str.getBytes(NativeHttpClient.UTF8));
    }

    final void cancel() {
        // Removes any pending timeout or delayed retry, then releases the native request once; a
        // second call leaves the handle alone.
        this.handler.removeCallbacks(this);
        if (this.nativeHandle != 0) {
            NativeHttpClient.g(this.nativeHandle);
            this.nativeHandle = 0;
        }
    }

    @Override
    final public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    final public Map getHeaders() {
        Map hashMap = new HashMap();
        if (this.nativeHandle != 0) {
            String[] allHeaders = NativeHttpClient.j(this.nativeHandle);
            if (allHeaders != null) {
                // The native array alternates names and values, e.g. [a, 1, a, 2] gives {a=[1,
                // 2]}.
                for (int i = 0; i < allHeaders.length; i += 2) {
                    List list = (List) hashMap.get(allHeaders[i]);
                    if (list == null) {
                        list = new ArrayList();
                        hashMap.put(allHeaders[i], list);
                    }
                    list.add(allHeaders[i + 1]);
                }
            }
        }
        return hashMap;
    }

    @Override
    final public String getHeader(String name) {
        // Names are lower-cased before lookup; returns null once the handle is released.
        return this.nativeHandle == 0 ? null : NativeHttpClient.c(this.nativeHandle, name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    final public String getContentType() {
        return getHeader("content-type");
    }

    @Override
    final public void setHeader(String name, String value) {
        // Names are lower-cased, so the Accept header from applyHeaders is sent as accept.
        NativeHttpClient.setRequestHeader(this.nativeHandle, name.toLowerCase(Locale.ENGLISH), value);
    }

    @Override
    final public long getContentLength() {
        return this.nativeHandle != 0 ? NativeHttpClient.h(this.nativeHandle) : -1;
    }

    @Override
    final public InputStream getBodyStream() {
        InputStream inputStream = null;
        byte[] bodyBytes = getBodyBytes();
        if (bodyBytes != null) {
            inputStream = new ByteArrayInputStream(bodyBytes);
        }
        return inputStream;
    }

    @Override
    final public byte[] getBodyBytes() {
        return this.nativeHandle != 0 ? NativeHttpClient.i(this.nativeHandle) : null;
    }

    @Override
    final public void writeBytes(byte[] byteData) {
        NativeHttpClient.b(this.nativeHandle, byteData);
    }

    @Override
    final public boolean writeBody(OutputStream out) throws IOException {
        // Returns false without writing when the handle is released or there is no body.
        byte[] bodyBytes = getBodyBytes();
        if (bodyBytes == null) {
            return false;
        }
        out.write(bodyBytes);
        return true;
    }

    @Override
    final public boolean isHttps() {
        // Case-sensitive test on the current URL, which changes with each redirect.
        return this.url.startsWith("https://");
    }

    @Override
    public void run() {
        // A live handle means the 30-second timeout fired: retryable requests reopen up to five
        // times, then fail. A zero handle means a delayed network retry, which just reopens.
        if (this.nativeHandle != 0) {
            cancel();
            if (!this.request.isRetryable() || this.timeoutsLeft <= 0) {
                fail(true, "Timed out");
                return;
            }
            this.timeoutsLeft--;
        }
        open(this.url);
    }
}
