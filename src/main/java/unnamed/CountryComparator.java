/*
 * Orders locales for the country picker: keys with selectedCountry "zz" come first, the rest sort
 * by display name.
 */
package unnamed;

import java.util.Comparator;

final class CountryComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        int compareTo;
        LocaleKey localeKey = (LocaleKey) obj;
        LocaleKey localeKey2 = (LocaleKey) obj2;
        if (localeKey.equals(localeKey2)) {
            compareTo = 0;
        } else if (localeKey.selectedCountry.equals("zz")) {
            compareTo = -1;
        } else if (localeKey2.selectedCountry.equals("zz")) {
            compareTo = 1;
        } else {
            // getDisplayName needs computeDuplicateNames to have run, as CountryPickerDialog does
            // before sorting.
            String a = CountryPickerDialog.getDisplayName(localeKey);
            String b = CountryPickerDialog.getDisplayName(localeKey2);
            compareTo = a.compareTo(b);
        }
        return compareTo;
    }

    /**
     * Only the same comparator instance counts as equal.
     */
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            z = true;
        }
        return z;
    }
}
