/*
 * Reports session fields when a crash report is written, under CrashExtrasProvider's lock. Crash
 * time and installation ID are always included; URL, free space, recent actions and network type
 * are included only for reports at most 20 seconds old.
 */
package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Information about the current session: active tabs, time, installation ID, etc.
 */
public final class SessionInfoProvider
extends CrashInfoProvider
{

	/**
	 * If older than this, field will not be reported.
	 */
	private final int recentLimit;

	public SessionInfoProvider()
	{
		recentLimit = 20000;
	}

	@Override
	public final Map<String, String> getInfo(final int oldness)
	{
		final HashMap<String, String> info = new HashMap<String, String>();

		synchronized (CrashExtrasProvider.getLock())
		{
			// Seconds since the epoch when the crash happened, e.g. now = 1,000,500 ms and oldness
			// = 500 give "1000".
			info.put("CrashTime", Long.toString((System.currentTimeMillis() - oldness) / 1000L));
			info.put("Installation_ID", CrashExtrasProvider.getInstallationId());

			// Inclusive: oldness 20000 keeps these fields, while 20001 drops them.
			if (oldness <= recentLimit)
			{
				info.put("URL", CrashExtrasProvider.getCurrentUrlTrimmed());
				info.put("Latest_URL", CrashExtrasProvider.getSessionLabel());
				info.put("Lib_Dir_Free_Space", Long.toString(CrashExtrasProvider.getFreeSpace()));
				info.put("Lifecyle_Status", CrashExtrasProvider.getRecentActionsText());
				info.put("Network_Type", Integer.toString(CrashExtrasProvider.getNetworkType()));
			}
		}

		return info;
	}
}
