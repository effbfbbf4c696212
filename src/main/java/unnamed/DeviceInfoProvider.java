/*
 * Supplies device and build fields for crash reports by filling a map given by the caller and
 * returning that same map on each call. Four fields are added only once, the first time their
 * condition holds, which the boolean flags track; the rest are overwritten on every call. All
 * reads happen under CrashExtrasProvider's lock.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.crashhandler.CrashExtrasProvider;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoProvider
extends CrashInfoProvider
{

	private boolean adapterIdsAdded = false;
	private boolean dpiAdded = false;
	private boolean libMd5Added = false;
	private boolean mainLibMd5Added = false;

	/**
	 * With priority 0 it is written after the default-priority (5) providers, since
	 * PriorityComparator puts higher numbers first.
	 */
	private static final int PRIORITY = 0;

	/**
	 * Mutated in place, so earlier results returned by getInfo change too.
	 */
	final HashMap<String, String> info;

	public DeviceInfoProvider(final HashMap<String, String> info)
	{
		this.info = info;
	}

	@Override
	public final int getPriority()
	{
		return PRIORITY;
	}

	@Override
	public final Map<String, String> getInfo(final int oldness)
	{
		synchronized (CrashExtrasProvider.getLock())
		{
			// Added once either value is non-empty; calls made before that simply try again next
			// time.
			if (!adapterIdsAdded
					&& (!TextUtils.isEmpty(CrashExtrasProvider.getSecondaryLabel()) || !TextUtils.isEmpty(CrashExtrasProvider.getBuildFlavor())))
			{
				info.put("AdapterDeviceID", CrashExtrasProvider.getSecondaryLabel());
				info.put("AdapterVendorID", CrashExtrasProvider.getBuildFlavor());
				adapterIdsAdded = true;
			}

			if (!dpiAdded && Scheduler.hasFlag(64))
			{
				info.put("Dpi", CrashExtrasProvider.getAppId());
				dpiAdded = true;
			}

			// Both library entries depend on the same extracting flag, so they are added together.
			if (!libMd5Added && NativeLibLoader.getInstance().extracting.get())
			{
				info.put("Lib_OM_MD5", CrashExtrasProvider.getLibraryHashes());
				libMd5Added = true;
			}

			if (!mainLibMd5Added && NativeLibLoader.getInstance().extracting.get())
			{
				info.put("Main_Lib_MD5", CrashExtrasProvider.getLibraryFileInfo());
				mainLibMd5Added = true;
			}

			info.put("User_Agent", CrashExtrasProvider.getAbi());

			info.put("Font_Hash", CrashExtrasProvider.getBuildId());

			// some information about build and heap limit
			info.put("Previous_Version_Code", CrashExtrasProvider.getNumericSettingText());
			info.put("Java_Heap_Limit", CrashExtrasProvider.getTotalMemory());

			return info;
		}
	}
}
