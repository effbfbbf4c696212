package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Builds a gzipped multipart/form-data request to the crash server.
 */
public final class MultipartRequest
{
	/**
	 * Empty means open() generates a random UUID boundary.
	 */
	private String boundary = "";
	private String boundaryLine = "--" + "\r\n";

	private HttpURLConnection connection = null;
	/**
	 * Package-visible so uploaders can stream file bytes straight into the compressed body.
	 */
	GZIPOutputStream gzipStream = null;

	/**
	 * Writes the separation string between different entries.
	 *
	 * @throws IOException
	 *             in case of an invalid stream.
	 */
	public final void writeBoundary()
	throws IOException
	{
		write(boundaryLine);
	}

	/**
	 * Writes text to the request.
	 */
	public final void write(final String text)
	throws IOException
	{
		// getBytes uses the platform default charset.
		gzipStream.write(text.getBytes());
	}

	/**
	 * Opens the HTTP connection to the crash server and initializes the request.
	 *
	 * @param url target url
	 */
	public final void open(final URL url)
	throws IOException
	{
		// The boundary must be fixed before the Content-Type header below.
		if (boundary.isEmpty())
		{
			setBoundary(UUID.randomUUID().toString());
		}

		// connect, tell server we're sending a multipart request
		HttpsURLConnection.setFollowRedirects(true);
		connection = (HttpURLConnection) url.openConnection();
		// 1500 ms to connect; input is off, so the response is never read.
		connection.setConnectTimeout(1500);
		connection.setDoInput(false);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		// 0 selects the default chunk length; the gzipped size is not known in advance.
		connection.setChunkedStreamingMode(0);
		// The whole body, part headers included, is gzip-compressed.
		connection.setRequestProperty("Content-Encoding", "gzip");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		gzipStream = new GZIPOutputStream(new BufferedOutputStream(connection.getOutputStream()));
	}

	/**
	 * Sorts the info providers and writes their info to the crash report.
	 *
	 * @param providers crash info providers.
	 * @param oldness  age of the report in milliseconds.
	 */
	public final void writeInfo(final Set<CrashInfoProvider> providers, final int oldness)
	throws IOException
	{
		// order information providers by priority
		final PriorityQueue<CrashInfoProvider> orderedInfoProviders =
				new PriorityQueue<CrashInfoProvider>(providers.size(), new PriorityComparator());
		for (final CrashInfoProvider infoProvider : providers)
		{
			orderedInfoProviders.add(infoProvider);
		}

		CrashInfoProvider infoProvider;
		while ((infoProvider = orderedInfoProviders.poll()) != null) // remove them as we take them
		{
			final Map<String, String> info = infoProvider.getInfo(oldness);
			if (info != null)
			{
				for (final Map.Entry<String, String> e : info.entrySet())
				{
					write(boundaryLine);
					write("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
					write(e.getValue() + "\r\n");
				}
			}
		}
	}

	/**
	 * Writes the mime string terminating the multipart message and closes the connection.
	 *
	 * @throws IOException
	 *             if an invalid stream is given.
	 */
	public final void close()
	throws IOException
	{
		try
		{
			if (gzipStream != null)
			{
				try
				{
					write("\r\n--" + boundary + "--\r\n"); // write the ending boundary string
				}
				finally
				{
					// even if we fail to write ending boundary - let's close gzip
					gzipStream.close();
				}
			}
		}
		finally
		{
			// even if we fail to close Gzip stream, let's disconnect
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	/**
	 * Must be called before open() to take effect in the header.
	 */
	public final void setBoundary(final String newBoundary)
	{
		boundary = newBoundary;
		boundaryLine = "--" + boundary + "\r\n";
	}
}
