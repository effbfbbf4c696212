/*
 * One day's data-usage record: a date plus saved and total byte counts, stored as the text
 * year/month/day/saved/total. The string constructor parses that text and format writes it back,
 * so the two round-trip. The Calendar constructor fills only the date and leaves both counts at 0.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class UsageDay {
    public int year;
    public int month;
    public int day;
    public long savedBytes;
    public long totalBytes;

    private UsageDay() {
    }

    public UsageDay(byte b) {
        this();
    }

    private UsageDay(String str) {
        // Fewer than five parts throw ArrayIndexOutOfBoundsException, and a part that is not a
        // number throws NumberFormatException.
        String[] split = str.split("/");
        this.year = Integer.parseInt(split[0]);
        this.month = Integer.parseInt(split[1]);
        this.day = Integer.parseInt(split[2]);
        this.savedBytes = Long.parseLong(split[3]);
        this.totalBytes = Long.parseLong(split[4]);
    }

    public UsageDay(String str, byte b) {
        this(str);
    }

    private UsageDay(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January is stored as 0.
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public UsageDay(Calendar calendar, byte b) {
        this(calendar);
    }

    public static String format(UsageDay usageDay) {
        return String.format(Locale.US, "%d/%d/%d/%d/%d", usageDay.year, usageDay.month, usageDay.day, usageDay.savedBytes, usageDay.totalBytes);
    }
}
