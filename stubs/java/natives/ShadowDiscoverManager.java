// Stand-in for the discover feed engine of libmini.so behind the natives of
// unnamed.DiscoverManager: a Robolectric shadow that implements those natives, and nothing else,
// as a feed engine that has no feed: no articles and no ads, only its list of categories for
// the category bar and the one chosen, its editions (locales) to choose from, and which of its
// requests go to the app's ad manager. Natives not written here keep Robolectric's default
// (nothing done, 0, false, null).
package natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.DiscoverManager;
import unnamed.LocaleKey;
import unnamed.NavigationTarget;

@Implements(DiscoverManager.class)
public class ShadowDiscoverManager {

    /** The feed's categories: its front page and one more. */
    @Implementation
    protected static NavigationTarget[] f() {
        return new NavigationTarget[] {
                (NavigationTarget) create(NavigationTarget.class, "top", "Top"),
                (NavigationTarget) create(NavigationTarget.class, "science", "Science")};
    }

    /** The chosen category's name. */
    private static String category;

    @Implementation
    protected static void d(String name) {
        category = name;
    }

    @Implementation
    protected static String g() {
        return category;
    }

    /** The category of that name, or null. */
    @Implementation
    protected static NavigationTarget c(String name) {
        for (NavigationTarget target : f()) {
            if (target.name.equals(name)) {
                return target;
            }
        }
        return null;
    }

    /**
     * The engine starts with its cache folder. Having no saved state to read, it is ready at
     * once and tells the app so: onResumed, on which the app hands it the stored category, and
     * onPaused, on which the app has it resolve the edition.
     */
    @Implementation
    protected static void j(String cacheDir) {
        callBack("onResumed");
        callBack("onPaused");
    }

    /** Calls the app's callback of that name, as the engine calls the app's retained methods. */
    private static void callBack(String name) {
        try {
            java.lang.reflect.Method callback = DiscoverManager.class.getDeclaredMethod(name);
            callback.setAccessible(true);
            callback.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The edition chosen through a("country", ...) and a("language", ...). */
    private static String country;
    private static String language;

    /**
     * The feed's editions (country code and name, language code and name): one country in two
     * languages, and one more.
     */
    @Implementation
    protected static LocaleKey[] h() {
        return new LocaleKey[] {
                (LocaleKey) create(LocaleKey.class, "in", "India", "en", "English"),
                (LocaleKey) create(LocaleKey.class, "in", "India", "hi", "Hindi"),
                (LocaleKey) create(LocaleKey.class, "us", "United States", "en", "English")};
    }

    /** The engine's settings; the edition's country and language among them. */
    @Implementation
    protected static void a(String key, String value) {
        if ("country".equals(key)) {
            country = value;
        } else if ("language".equals(key)) {
            language = value;
        }
    }

    /**
     * The edition of the user's choice, else the one of the device's country and language, else
     * one of the device's country; null when the feed has none of them.
     */
    @Implementation
    protected static LocaleKey a(String selectedCountry, String selectedLanguage, String appLocale,
            String deviceCountry, String deviceLanguage, int accuracy) {
        LocaleKey edition = edition(selectedCountry, selectedLanguage);
        if (edition == null) {
            edition = edition(deviceCountry, deviceLanguage);
        }
        return edition != null ? edition : edition(deviceCountry, null);
    }

    /** The feed's edition of the country (any case) in the language, or in any for null. */
    private static LocaleKey edition(String country, String language) {
        for (LocaleKey locale : h()) {
            if (locale.selectedCountry.equalsIgnoreCase(country)
                    && (language == null || locale.localeCountry.equalsIgnoreCase(language))) {
                return locale;
            }
        }
        return null;
    }

    /** The chosen edition, else the feed's first. */
    @Implementation
    protected static LocaleKey i() {
        LocaleKey[] locales = h();
        for (LocaleKey locale : locales) {
            if (locale.selectedCountry.equals(country) && locale.localeCountry.equals(language)) {
                return locale;
            }
        }
        return locales[0];
    }

    /** The engine makes these objects through their create method, as the real one does. */
    private static Object create(Class<?> type, String... values) {
        try {
            Class<?>[] parameters = new Class<?>[values.length];
            java.util.Arrays.fill(parameters, String.class);
            java.lang.reflect.Method create = type.getDeclaredMethod("create", parameters);
            create.setAccessible(true);
            return create.invoke(null, (Object[]) values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests of the "native:" scheme are the app's own (its ad manager's), not the network's. */
    @Implementation
    protected static boolean i(String url) {
        return url != null && url.startsWith("native:");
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
