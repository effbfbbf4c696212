/*
 * Runnable that sends only the given providers' metadata through the handler's uploader;
 * CrashHandler uses it when normal exception handling itself fails.
 */
package unnamed;

import java.util.Set;

final class UploadMetadataTask
implements Runnable
{
	final CrashHandler handler;

	final Set<CrashInfoProvider> metadata;

	UploadMetadataTask(final CrashHandler handler, final Set<CrashInfoProvider> metadata)
	{
		this.handler = handler;
		this.metadata = metadata;
	}

	@Override
	public final void run()
	{
		handler.uploader.uploadMetadata(this.metadata);
	}
}
