/*
 * Integer constants for crash uploading off (1) or on (2).
 */
package unnamed;

public final class UploadModes
{
	public static final int MODE_DISABLED = 1;
	public static final int MODE_ENABLED = 2;

	private static final int[] MODES = { MODE_DISABLED, MODE_ENABLED };

	protected UploadModes()
	{
	}
}
