/*
 * Event bus subscriber for ImageCache: a thumbnail event carrying a bitmap stores it in
 * memoryCache under the tab's hash code and drops the encoded copy in diskCache.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class CacheEventListener
{
	final ImageCache owner;

	CacheEventListener(ImageCache owner)
	{
		this.owner = owner;
	}

	@Subscribe
	public final void onCacheEvent(ThumbnailEvent event)
	{
		if (event.entry != null) {
			ImageCache imageCache = this.owner;
			Tab tab = event.tab;
			ThumbnailEntry entry = event.entry;
			if (entry.getBitmap() != null) {
				Integer key = tab.hashCode();
				imageCache.memoryCache.put(key, entry.getBitmap());
				imageCache.diskCache.remove(key);
			}
		}
	}
}
