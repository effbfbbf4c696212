/*
 * Background task for a bitmap evicted from memoryCache: it JPEG-encodes the bitmap off the UI
 * thread, passing the owner's maxSize, then resets it, and on the UI thread stores a non-null
 * result in diskCache.
 */
package unnamed;

import android.os.AsyncTask;

final class CacheLoadTask extends AsyncTask
{
	final ImageCache owner;
	private final Integer key;

	public CacheLoadTask(ImageCache owner, Integer key)
	{
		this.owner = owner;
		this.key = key;
	}

	private EncodedImage loadAndRecycle(BitmapSource ... params)
	{
		BitmapSource bitmap = params[0];
		EncodedImage image = bitmap.encodeJpeg(this.owner.maxSize);
		// This is the same lock getBytes holds while encoding from memoryCache.
		synchronized (this.owner) {
			bitmap.reset();
			return image;
		}
	}

	@Override
	protected final Object doInBackground(Object[] args)
	{
		return loadAndRecycle((BitmapSource[])args);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		EncodedImage image = (EncodedImage)result;
		if (image != null)
			this.owner.diskCache.put(this.key, image);
	}
}
