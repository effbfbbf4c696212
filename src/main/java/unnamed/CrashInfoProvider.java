package unnamed;

import java.util.Map;

/**
 * Gathers and reports crash-related information for some specific category or data type. Instances
 * of this class should be registered with a MinidumpUploader via addInfoProvider.
 *
 */
public abstract class CrashInfoProvider
{

	/**
	 * Gathers information related to a crash.
	 *
	 * @return hash map of field-value pairs.
	 */
	public abstract Map<String, String> getInfo(int oldness);

	/**
	 * Returns the priority of this provider, for ordering.
	 *
	 * @return priority score, higher numbers float above lower.
	 */
	public int getPriority()
	{
		// The default 5 sorts between DeviceInfoProvider's 0 and the providers at 10.
		return 5;
	}
}
