package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the dates the discover feed shows, in the feed's language.
 */
final class DateFormatter {
    private DateFormatter() {
    }

    static String format(Locale locale, Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
    }
}
