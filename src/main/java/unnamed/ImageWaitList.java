/*
 * Waiters for one image URL, plus the Request downloading it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ImageWaitList
{
	public final List waiters = new ArrayList(1);
	public Request loader;

	private ImageWaitList()
	{
	}
	
	ImageWaitList(byte pDummy)
	{
		this();
	}
}
