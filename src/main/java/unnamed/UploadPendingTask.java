/*
 * Runnable that uploads the metadata of every provider registered on the handler's uploader.
 */
package unnamed;

final class UploadPendingTask
implements Runnable
{
	final CrashHandler handler;

	UploadPendingTask(final CrashHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		handler.uploader.uploadPending();
	}
}
