/*
 * Accepts only names ending in ".dmp", case-sensitive; neither the directory nor the stored
 * uploader affects the result.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameFilter for any file ending with .dmp
 */

final class DumpFileFilter
implements FilenameFilter
{
	final MinidumpUploader uploader;

	DumpFileFilter(final MinidumpUploader uploader)
	{
		this.uploader = uploader;
	}

	@Override
	public final boolean accept(final File dir, final String filename)
	{
		return filename.endsWith(".dmp");
	}
}
