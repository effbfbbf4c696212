/*
 * Country and language pair used as each radio button's tag in the country picker.
 */
package unnamed;

final class CountryOption {
    public final String countryCode;
    public final String languageCode;

    public CountryOption(String country, String language) {
        this.countryCode = country;
        this.languageCode = language;
    }

    public final boolean equals(Object obj) {
        // Equality and hash use both codes, so the picker can find the button matching the current
        // selection.
        return ((obj instanceof CountryOption) && ((CountryOption) obj).countryCode.equals(this.countryCode) && ((CountryOption) obj).languageCode.equals(this.languageCode));
    }

    public final int hashCode() {
        return this.countryCode.hashCode() + this.languageCode.hashCode();
    }
}
