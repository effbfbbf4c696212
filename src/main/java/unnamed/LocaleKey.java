/*
 * Immutable value holding the user-selected country and language and the locale's country and
 * language, with value equality. Equality compares all four strings and the hash sums their
 * hashes, so equal keys hash alike; e.g. swapping the two countries keeps the sum but breaks
 * equality. Every field is dereferenced, so all four must be non-null for equals and hashCode.
 */
package unnamed;

public class LocaleKey {
    public final String selectedCountry;
    public final String selectedLanguage;
    public final String localeCountry;
    public final String localeLanguage;

    private LocaleKey(String selectedCountry, String selectedLanguage, String localeCountry, String localeLanguage) {
        this.selectedCountry = selectedCountry;
        this.selectedLanguage = selectedLanguage;
        this.localeCountry = localeCountry;
        this.localeLanguage = localeLanguage;
    }

    @ClassRetained
    static LocaleKey create(String selectedCountry, String selectedLanguage, String localeCountry, String localeLanguage) {
        // The constructor is private, so this factory is the only way to build a key from outside.
        return new LocaleKey(selectedCountry, selectedLanguage, localeCountry, localeLanguage);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LocaleKey)) {
            return false;
        }
        LocaleKey key = LocaleKey.class.cast(other);
        return selectedCountry.equals(key.selectedCountry)
                && selectedLanguage.equals(key.selectedLanguage)
                && localeCountry.equals(key.localeCountry)
                && localeLanguage.equals(key.localeLanguage);
    }

    @Override
    public int hashCode() {
        return selectedCountry.hashCode()
                + selectedLanguage.hashCode()
                + localeCountry.hashCode()
                + localeLanguage.hashCode();
    }
}
