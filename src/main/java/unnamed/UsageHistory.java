package unnamed;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class UsageHistory {
    public Set history = App.getPreferences().getStringSet("data_savings_history");

    private UsageHistory() {
    }

    public UsageHistory(byte b) {
        this();
    }

    public static UsageDay findForDay(UsageHistory history, Calendar calendar) {
        // Builds the year/month/day prefix the same way UsageDay.format does, with a 0-based
        // month.
        String prefix = String.format(Locale.US, "%d/%d/%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return history.findByKey(prefix);
    }

    public final UsageDay findByKey(String str) {
        UsageDay day = null;
        Iterator entry = this.history.iterator();
        while (entry.hasNext()) {
            String item = (String) entry.next();
            // Returns the first entry starting with the prefix, where the prefix is not followed
            // by further digits of the same field, or null when none matches.
            if (item.startsWith(str) && (item.length() == str.length() || !Character.isDigit(item.charAt(str.length())))) {
                day = new UsageDay(item, (byte) 0);
                break;
            }
        }
        return day;
    }
}
