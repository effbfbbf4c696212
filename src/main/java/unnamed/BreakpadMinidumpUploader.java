/*
 * Uploads a Breakpad dump whose contents already form a multipart body. It reads the dump's MIME
 * boundary from the file's head and hands it to a MultipartRequest, writes the provider metadata,
 * then streams the rest of the file through the request's gzip stream. Failures are logged, and
 * the request and then the file stream are closed in every case.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/**
 * Uploads minidumps written by Breakpad to the given URL.
 */
public final class BreakpadMinidumpUploader
extends MinidumpUploader
{
	@Override
	protected final FilenameFilter createFilenameFilter()
	{
		return new DumpFileFilter(this);
	}

	@Override
	public final void uploadDump(final File dumpFile, final URL url)
	{
		final long now = System.currentTimeMillis();
		final MultipartRequest request = new MultipartRequest();

		InputStream inputStream = null;
		try
		{
			inputStream = new BufferedInputStream(new FileInputStream(dumpFile));
			inputStream.skip(2); // skip the leading "--" and give the request the dump's own MIME boundary
			// The boundary is taken to be exactly 42 bytes; a short read throws before open, so
			// close() has no stream to finish and nothing is sent.
			byte[] boundary = new byte[42];
			if (inputStream.read(boundary, 0, boundary.length) != boundary.length)
			{
				throw new IOException("Unable to read MIME boundary");
			}
			inputStream.skip(2); // skip the CR LF after the MIME boundary
			request.setBoundary(new String(boundary));
			// Must follow setBoundary, because open puts the boundary in the Content-Type header
			// and only makes a random one when none is set.
			request.open(url);

			// Oldness is the milliseconds since the dump was last modified, cast to int;
			// SessionInfoProvider uses it to leave out stale fields.
			request.writeInfo(Collections.unmodifiableSet(infoProviders), (int) (now - dumpFile.lastModified()));
			request.writeBoundary();

			// The file's remaining bytes follow the boundary line unchanged, so they supply the
			// dump part's own headers; close() appends the final boundary.
			UiUtils.copy(inputStream, request.gzipStream);
		}
		catch (final IOException e)
		{
			UiUtils.log("BreakpadMinidumpUploader", "Failed to upload " + dumpFile.getName() + ": " + e.getMessage());
		}
		finally
		{
			try
			{
				request.close();
			}
			catch (final IOException ignored)
			{
			}
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (final IOException ignored)
				{
				}
			}
		}
	}
}
