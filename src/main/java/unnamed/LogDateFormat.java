/*
 * Gives each thread its own SimpleDateFormat for month-day timestamps with milliseconds, e.g.
 * 12-13 21:39:45.618.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogDateFormat
extends ThreadLocal<SimpleDateFormat>
{
	@Override
	protected final SimpleDateFormat initialValue()
	{
		return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
	}
}
