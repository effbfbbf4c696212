// Stand-in for the discover feed engine of libmini.so behind the natives of
// unnamed.DiscoverManager: a Robolectric shadow that implements those natives, and nothing else,
// as a feed engine that has no feed: no articles, no categories, no locales, no ads. Natives not
// written here keep Robolectric's default (nothing done, 0, false, null).
package natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.DiscoverManager;
import unnamed.LocaleKey;
import unnamed.NavigationTarget;

@Implements(DiscoverManager.class)
public class ShadowDiscoverManager {

    /** The feed's categories: none. */
    @Implementation
    protected static NavigationTarget[] f() {
        return new NavigationTarget[0];
    }

    /** The feed's locales: none. */
    @Implementation
    protected static LocaleKey[] h() {
        return new LocaleKey[0];
    }

    /** Without click tracking, an article opens at its own URL. */
    @Implementation
    protected static String getClickUrl(String url) {
        return url;
    }

    /** Text cut to at most maxLength characters. */
    @Implementation
    protected static String b(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength));
    }
}
