/*
 * Lists the ad cache directory off the main thread, then sorts the names into image files (prefix
 * "image-") and JSON ad files and replays the ad requests queued meanwhile.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

final class AdCacheLoader extends AsyncTask
{
	final AdCache owner;

	AdCacheLoader(AdCache pOwner)
	{
		owner = pOwner;
	}

	@Override
	protected final Object doInBackground(Object[] p)
	{
		return owner.cacheDir.list();
	}

	@Override
	protected final void onPostExecute(Object p)
	{
		String[] list = (String[]) p;
		owner.cachedJsonFiles = new ArrayList();
		owner.cachedImageFiles = new ArrayList();

		if (list != null)
		{
			String[] arr = list;
			int len = arr.length;
			int i = 0;
			while (i < len)
			{
				String str = arr[i];
				if (str.startsWith("image-"))
				{
					owner.cachedImageFiles.add(str);
				}
				else
				{
					owner.cachedJsonFiles.add(str);
				}
				i++;
			}
		}

		// Each replay sees a non-null cachedJsonFiles, so requestAd does not queue it again and
		// this loop ends.
		while (owner.pendingAds.isEmpty() == false)
		{
			PendingRequest req1 = (PendingRequest) owner.pendingAds.remove(0);
			PendingRequest req = req1;
			owner.policy.requestAd(req.partnerId, req.siteId, req.callback);
		}
	}
}
