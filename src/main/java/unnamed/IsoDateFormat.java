package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
 */
public final class IsoDateFormat
extends ThreadLocal<SimpleDateFormat>
{
	@Override
	protected final SimpleDateFormat initialValue()
	{
		// Example of the string we want to created: 2004-12-13 21:39:45.618-0800
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
	}
}
