/*
 * Connects the native Breakpad reporter to CrashHandler: it reports the handler's dump directory
 * and, on upload, flags the crash as native before queuing the directory upload.
 */
package unnamed;

import com.opera.android.op.NativeBreakpadReporter;

public final class BreakpadReporter
extends NativeBreakpadReporter
{
	final CrashHandler crashHandler;

	public BreakpadReporter(final CrashHandler crashHandler)
	{
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public final String GetCrashDumpsDirectory()
	{
		return crashHandler.dumpDir.getPath();
	}

	@Override
	public final void UploadDumps()
	{
		UiUtils.setNativeCrash(true);
		crashHandler.uploadDumps();
	}
}
