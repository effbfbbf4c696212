/*
 * Background task that resets a removed bitmap while holding the ImageCache lock, so it cannot
 * overlap getBytes encoding.
 */
package unnamed;

import android.os.AsyncTask;

final class RecycleTask extends AsyncTask
{
	final EvictionCache owner;
	final BitmapSource bitmap;

	RecycleTask(EvictionCache cache, BitmapSource bitmap)
	{
		this.owner = cache;
		this.bitmap = bitmap;
	}

	private Void recycle()
	{
		synchronized (this.owner.owner) {
			bitmap.reset();
			return null;
		}
	}

	@Override
	public final Object doInBackground(Object[] args)
	{
		return recycle();
	}
}
