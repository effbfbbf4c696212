package unnamed;

/**
 * The language of the app's UI texts (a language tag from the resources), for the parts that
 * ask the server for content in it.
 */
final class LocaleSettings {
    private static final LocaleSettings instance = new LocaleSettings();
    private String language;

    private LocaleSettings() {
    }

    static LocaleSettings getInstance() {
        return instance;
    }

    final synchronized void setLanguage(String language) {
        this.language = language;
    }

    final synchronized String getLanguage() {
        return language;
    }
}
