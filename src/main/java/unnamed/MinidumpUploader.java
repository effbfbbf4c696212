package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads crash reports (minidumps/metadata) to an HTTP POST handler.
 */
public class MinidumpUploader
{

	/**
	 * Public and mutable; BreakpadMinidumpUploader also writes this set.
	 */
	public Set<CrashInfoProvider> infoProviders = new HashSet<CrashInfoProvider>();

	/**
	 * Filters file names that we will be uploading.
	 */
	private FilenameFilter dumpFilter;

	/**
	 * Sends generic crash info.
	 *
	 * @param url
	 *            URL to which the info will be sent.
	 */
	private static void sendMetadata(final URL url, final Set<CrashInfoProvider> infoProviders)
	{
		final MultipartRequest request = new MultipartRequest();
		try
		{
			request.open(url);
			request.writeInfo(infoProviders, 0);
		}
		catch (final IOException e)
		{
			UiUtils.log("MinidumpUploader", "Failed to upload crash metadata");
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
		}
	}

	/**
	 * @return filter for the dump files to upload
	 */
	protected FilenameFilter createFilenameFilter()
	{
		return new DumpFileFilter(this);
	}

	/**
	 * Adds an object to the set of objects that providing additional information about crashes.
	 *
	 * @param infoProvider
	 *            object to add
	 */
	public final void addInfoProvider(final CrashInfoProvider infoProvider)
	{
		infoProviders.add(infoProvider);
	}

	/**
	 * Uploads all files from the given directory (that match our filter) and
	 * deletes them afterwards.
	 *
	 * @param directory
	 *            directory containing files to upload
	 */
	public final synchronized void uploadDirectory(final File directory)
	{
		if (directory.isDirectory())
		{
			// Created lazily through the overridable factory so subclasses choose their own
			// filter.
			if (dumpFilter == null) // initialize filter on first use
			{
				dumpFilter = createFilenameFilter();
			}

			final File[] pendingDumps = directory.listFiles(dumpFilter);

			if (pendingDumps.length != 0)
			{
				final URL url;
				try
				{
					url = new URL(CrashReportingController.getCrashUrl());
				}
				catch (final MalformedURLException e)
				{
					// Dumps are deleted rather than kept for a later try.
					UiUtils.log("MinidumpUploader", "Malformed crash handler url, no crash dumps will be uploaded");
					for (final File file : pendingDumps)
					{
						file.delete(); // still delete the files
					}
					return;
				}

				if (pendingDumps.length == 0)
				{
					sendMetadata(url, infoProviders);
				}
				else
				{
					for (final File dump : pendingDumps)
					{
						uploadDump(dump, url);
						// Deleted after every attempt, whether or not it succeeded, because
						// uploadDump only logs failures.
						dump.delete();
					}
				}
			}
		}
	}

	/**
	 * Uploads a single dump file, which it does not delete.
	 *
	 * @param dump
	 *            file to upload
	 * @param url
	 *            URL to which info is sent
	 */
	protected void uploadDump(final File dump, final URL url)
	{
		final long cur = System.currentTimeMillis();
		final MultipartRequest request = new MultipartRequest();

		InputStream inputStream = null;
		try
		{
			// try opening the file for reading and writing data.
			request.open(url);
			inputStream = new BufferedInputStream(new FileInputStream(dump));

			request.writeInfo(infoProviders, (int) (cur - dump.lastModified()));
			request.writeBoundary();
			request.write("Content-Disposition: form-data; name=\"upload_file_minidump\"; filename=\"dump\"\r\n");
			request.write("Content-Type: application/octet-stream\r\n\r\n");

			UiUtils.copy(inputStream, request.gzipStream);
		}
		catch (final IOException e)
		{
			UiUtils.log("MinidumpUploader", "Failed to upload " + dump.getName() + ": " + e.getMessage());
		}
		finally
		{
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

			try
			{
				request.close();
			}
			catch (final IOException ignored)
			{
			}
		}
	}

	/**
	 * Uploads only the metadata of the given providers to the crash dump URL.
	 */
	public final synchronized void uploadMetadata(final Set<CrashInfoProvider> infoProviders)
	{
		final URL url;
		try
		{
			url = new URL(CrashReportingController.getCrashUrl());
			sendMetadata(url, infoProviders);
		}
		catch (final MalformedURLException e)
		{
			UiUtils.log("MinidumpUploader", "Malformed crash handler url, no crash dumps will be uploaded");
		}
	}

	/**
	 * Uploads the metadata of all registered providers.
	 */
	public final synchronized void uploadPending()
	{
		uploadMetadata(infoProviders);
	}
}
