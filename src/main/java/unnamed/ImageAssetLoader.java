/*
 * Downloads one image URL for every waiter in its ImageWaitList: on completion it removes the list
 * stored under its URL in AdManager.imageWaitLists and answers each waiter with the bytes, a "No
 * content" failure, or the request's own failure.
 */
package unnamed;

import java.util.Iterator;

final class ImageAssetLoader extends Request
{
	final AdManager manager;
	private final String url2;

	ImageAssetLoader(AdManager pManager, String pUrl)
	{
		super(pUrl, "image/*");
		manager = pManager;
		url2 = pUrl;
	}

	@Override
	protected final void onFailure(boolean pUserActionable, String pMessage)
	{
		// Looking the list up at completion finds whatever list is stored now, including waiters
		// added after the download began; with no list, as after every waiter was released, nobody
		// is notified.
		ImageWaitList remove = (ImageWaitList) manager.imageWaitLists.remove(url2);
		ImageWaitList waitList = remove;
		if (remove != null)
		{
			Iterator iter = waitList.waiters.iterator();
			while (iter.hasNext())
			{
				CharSequence charSequence = pMessage;
				((AssetWaiter) iter.next()).callback.onFailure(pUserActionable, (String) charSequence);
			}
		}
	}

	@Override
	protected final boolean onResponse(Response pResponse)
	{
		ImageWaitList waitList = (ImageWaitList) manager.imageWaitLists.remove(url2);
		
		if (waitList != null)
		{
			byte[] data = pResponse.getBodyBytes();
			if (data != null)
			{
				Iterator iter = waitList.waiters.iterator();
				
				while (iter.hasNext())
				{
					((AssetWaiter) iter.next()).callback.onBytes(data);
				}
			}
			else
			{
				Iterator iter = waitList.waiters.iterator();
				while (iter.hasNext())
				{
					((AssetWaiter) iter.next()).callback.onFailure(false, "No content");
				}
			}
		}

		return true;
	}

	@Override
	protected final boolean isDeferred()
	{
		return true;
	}
}
