/*
 * Keeps an Apache HttpClient BasicCookieStore in a private preferences file named by the caller.
 * The constructor reads the cookies back and drops the expired ones; close writes the current set.
 * Each cookie is stored under indexed keys such as name0, value0, domain0, path0 and expiry0, and
 * count says how many indexes to read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.Date;

/**
 * A cookie store kept in a preferences file of its own: loaded when made, saved by close().
 */
final class CookieStore2 extends BasicCookieStore {
    private final SharedPreferences prefs;

    CookieStore2(String name, Context context) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // With no saved file, count falls back to 0 and the store starts empty.
        int count = prefs.getInt("count", 0);
        for (int i = 0; i < count; ++i) {
            BasicClientCookie cookie = new BasicClientCookie(prefs.getString("name" + i, ""),
                    prefs.getString("value" + i, ""));
            cookie.setDomain(prefs.getString("domain" + i, null));
            cookie.setPath(prefs.getString("path" + i, null));
            // Zero means no expiry date, as close writes for session cookies. Any other value is
            // epoch milliseconds.
            long expiry = prefs.getLong("expiry" + i, 0L);
            if (expiry != 0L) {
                cookie.setExpiryDate(new Date(expiry));
            }
            addCookie(cookie);
        }
        clearExpired(new Date());
    }

    /** Saves the cookies that have not expired. */
    void close() {
        clearExpired(new Date());
        // Clearing first drops the keys of cookies that are gone. With three saved and two now,
        // index 2 would otherwise linger.
        SharedPreferences.Editor editor = prefs.edit().clear();
        int i = 0;
        for (Cookie cookie : getCookies()) {
            editor.putString("name" + i, cookie.getName());
            editor.putString("value" + i, cookie.getValue());
            editor.putString("domain" + i, cookie.getDomain());
            editor.putString("path" + i, cookie.getPath());
            editor.putLong("expiry" + i, cookie.getExpiryDate() != null ? cookie.getExpiryDate().getTime() : 0L);
            ++i;
        }
        // Count is written in the same editor as the cookie keys, so one apply stores them
        // together.
        editor.putInt("count", i).apply();
    }
}
