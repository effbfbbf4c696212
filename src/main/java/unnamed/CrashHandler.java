package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;
import com.opera.android.op.NativeBreakpadReporter;
import com.opera.android.op.Op;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles uncaught Java exceptions and uploads crash dumps.
 *
 * dumpDir is the directory which stores native crash dumps and the directory which CrashHandler will
 * upload them from.
 */
public final class CrashHandler
implements Thread.UncaughtExceptionHandler
{
	public NativeBreakpadReporter reporter;

	public Thread.UncaughtExceptionHandler previousHandler = null;
	
	public File dumpDir;

	public StaticCrashInfo productInfo = new StaticCrashInfo();

	private final ExceptionInfo exceptionInfo = new ExceptionInfo();

	public final MinidumpUploader uploader;

	/** The process's uncaught exception handler, which tells crashListener about crashes. */
	public final CrashListenerRegistry listenerRegistry;

	/** This handler's entry in listenerRegistry; null once native crash handling took over. */
	public CrashListener crashListener;

	public CrashHandler()
	{
		this(new MinidumpUploader());
	}

	/**
	 * Registers four providers whose info goes with every upload from the uploader's own set.
	 */
	public CrashHandler(final MinidumpUploader minidumpUploader)
	{
		uploader = minidumpUploader;

		uploader.addInfoProvider(productInfo);
		uploader.addInfoProvider(exceptionInfo);
		uploader.addInfoProvider(CrashExtrasProvider.collectCrashInfo());
		uploader.addInfoProvider(CrashExtrasProvider.createDefaultData());

		// Uncaught Java exceptions reach uncaughtException through the registry, which then
		// passes them on to the handler installed before it.
		listenerRegistry = CrashListenerRegistry.install();
		crashListener = new JavaCrashListener(this);
		listenerRegistry.listeners.add(crashListener);
	}

	/**
	 * Posted through UiUtils instead of uploading on the calling thread.
	 */
	final void uploadDumps()
	{
		UiUtils.post(new UploadDirTask(this));
	}

	/**
	 * Reports a caught exception if crash uploading is enabled.
	 *
	 * @param t
	 *            exception to report.
	 */
	public static synchronized void reportException(final Throwable t)
	{
		if (Distribution.BUILD_FLAGS == UploadModes.MODE_ENABLED)
		{
			final CrashHandler handler = AppServices.getCrashHandler();
			if (handler != null)
			{
				handler.handleException(t);
			}
		}
	}

	private void handleException(final Throwable t)
	{
		// Recorded first so that the upload below carries this trace.
		exceptionInfo.recordException(t);

		// With the flag set, a native dump is written and the dump directory uploaded; otherwise
		// only metadata is sent.
		final boolean dumpNow = Scheduler.hasFlag(16384);
		if (dumpNow)
		{
			Op.DumpWithoutCrashing();
			uploadDumps();
		}
		else
		{
			UiUtils.post(new UploadPendingTask(this));
		}
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable throwable)
	{
		// Marks this as a Java crash; BreakpadReporter sets true for native ones.
		UiUtils.setNativeCrash(false);

		try
		{
			handleException(throwable);
		}
		catch (final Throwable ignore)
		{
			// The trace of the failure replaces the original one and is sent with product info
			// only.
			try {
				// exception has happened while we started handling exception
				// lets at least send info about exception
				exceptionInfo.recordException(ignore);  // exception in exception report

				final Set<CrashInfoProvider> infoProviders = new HashSet<CrashInfoProvider>();
				// productInfo is public and may be null, so a fresh instance stands in.
				if (productInfo == null)
			    {
				infoProviders.add(new StaticCrashInfo());
			    }
				else
				{
				infoProviders.add(productInfo);
				}
				infoProviders.add(exceptionInfo);

				UiUtils.post(new UploadMetadataTask(this, infoProviders));
			} catch (final Throwable ignored2) {
				// nothing more can be done here
			}
		}
		finally
		{
			// Runs even when handling failed, so the chained handler always sees the original
			// throwable.
			if (previousHandler != null)
			{
				previousHandler.uncaughtException(thread, throwable);
			}
		}
	}
}
