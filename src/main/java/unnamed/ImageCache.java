/*
 * Two-level thumbnail cache keyed by hash code: memoryCache holds bitmaps and diskCache holds
 * encoded images, and the subscribed listener fills memoryCache from thumbnail events. Reads
 * prefer the bitmap. getBytes encodes it under this object's lock, the same lock the background
 * tasks take before resetting bitmaps.
 */
package unnamed;

public final class ImageCache
{
	final int maxSize;
	public final SizedCache diskCache;
	public final SizedCache memoryCache;

	public ImageCache()
	{
		this.maxSize = 0x28;

		memoryCache = new EvictionCache(this);
		diskCache = new SizedCache(0x63);

		EventBus.subscribe(new CacheEventListener(this), EventChannel.Main);
	}

	public final ThumbnailEntry getCachedImage(Tab tab)
	{
		BitmapSource bitmap = (BitmapSource)memoryCache.get(tab.hashCode());
		if (bitmap == null) {
			EncodedImage image = (EncodedImage)diskCache.get(tab.hashCode());
			if (image != null)
				return ThumbnailEntry.create(image);
		}
		return ThumbnailEntry.create(bitmap);
	}

	public final byte[] getBytes(Object object)
	{
		Integer key = object.hashCode();
		BitmapSource bitmap = null;
		EncodedImage image;
		synchronized (this) {
			bitmap = (BitmapSource)memoryCache.get(key);
			image = null;
			if (bitmap != null)
				image = bitmap.encodeJpeg(this.maxSize);
		}
		if (bitmap == null)
			image = (EncodedImage)this.diskCache.get(key);
		byte[] data;
		if (image != null) {
			data = new byte[(int)image.data.size()];
			image.readBytes(data);
		} else {
			// With no entry at either level, an empty array is returned, not null.
			data = new byte[0];
		}
		return data;
	}
}
