/*
 * Bitmap cache created with a size of 3. Its removal hook saves evicted bitmaps to the disk cache
 * in the background; other removals drop the disk copy and reset the bitmap.
 */
package unnamed;

final class EvictionCache extends SizedCache
{
	final ImageCache owner;

	EvictionCache(ImageCache owner)
	{
		super(3);
		this.owner = owner;
	}

	@Override
	protected final void onEntryRemoved(boolean evicted, Object obj1, Object obj2)
	{
		Integer key = (Integer)obj1;
		BitmapSource bitmap = (BitmapSource)obj2;
		if (evicted)
			TaskRunner2.execute(new CacheLoadTask(this.owner, key), new BitmapSource[] { bitmap });
		else {
			this.owner.diskCache.remove(key);
			TaskRunner2.execute(new RecycleTask(this, bitmap), new Void[0]);
		}
	}
}
