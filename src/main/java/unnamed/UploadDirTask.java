/*
 * Runnable that uploads, then deletes, the dump files in the handler's dump directory.
 */
package unnamed;

final class UploadDirTask
implements Runnable
{
	final CrashHandler handler;

	UploadDirTask(final CrashHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		handler.uploader.uploadDirectory(handler.dumpDir);
	}
}
