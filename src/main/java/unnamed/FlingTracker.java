/*
 * Detects a fling from timed touch samples. Each new sample is stored, then the oldest ones are
 * dropped while the bounding box of all samples spans more than the threshold. A delayed callback
 * is posted on the view so that run fires timeout ms after the oldest kept sample. run reports the
 * newest sample's position to the listener and clears everything, and reset also cancels a pending
 * callback. The scratch Rect is static, so all trackers share it.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public final class FlingTracker
	implements Runnable
{
	private static final Rect tmpRect = new Rect();
	private final FlingListener listener;
	private final View view;
	private final long timeout;
	private final int thresholdSquared;
	private final List samples;

	private FlingTracker(FlingListener listener, View view, long timeout)
	{
		this.listener = listener;
		this.view = view;
		this.timeout = timeout;
		this.samples = new LinkedList();
		int i = (int)view.getResources().getDimensionPixelSize(Dimens.flingThreshold);
		// Squared, so the check against the box's diagonal needs no square root.
		this.thresholdSquared = i * i;
	}

	public static FlingTracker create(FlingListener listener, View view)
	{
		return create(listener, view, view.getResources().getInteger(UiUtils.flingTimeout));
	}

	public static FlingTracker create(FlingListener listener, View view, long timeout)
	{
		return new FlingTracker(listener, view, timeout);
	}

	public final void reset()
	{
		samples.clear();
		view.removeCallbacks(this);
	}

	public final void addSample(float x, float y)
	{
		TouchSample sample = new TouchSample(this, x, y, SystemClock.elapsedRealtime());
		this.samples.add(sample);
		long elapsedTime = -1L;
		if (samples.size() == 1) {
			TouchSample sample2 = (TouchSample)samples.get(samples.size() - 1);
			TouchSample sample3 = (TouchSample)samples.get(0);
			// With one sample, newest and oldest are the same, so elapsedTime is 0 and the
			// callback is posted a full timeout ahead.
			elapsedTime = sample2.timeMillis - sample3.timeMillis;
		} else {
			int limitBeforeRemove;
			boolean b = false;
			limitBeforeRemove = samples.size();
			while (true) {
				// bounding box of all samples; the oldest ones are dropped until
				// its squared diagonal is within the threshold
				Rect rect = tmpRect;
				rect.left = Integer.MAX_VALUE;
				rect.bottom = Integer.MAX_VALUE;
				rect.right = Integer.MIN_VALUE;
				rect.top = Integer.MIN_VALUE;
				for (Object sample1 : this.samples) {
					TouchSample sample3 = (TouchSample)sample1;
					rect.left = Math.min(rect.left, sample3.x);
					rect.bottom = Math.min(rect.bottom, sample3.y);
					rect.right = Math.max(rect.right, sample3.x);
					rect.top = Math.max(rect.top, sample3.y);
				}
				// With a 10 px threshold (100), samples at (0,0) and (6,9) give 36 + 81 = 117, so
				// (0,0) is dropped; a single sample gives 0, which ends the loop.
				if (rect.width() * rect.width() + rect.height() * rect.height() > thresholdSquared) {
					samples.remove(0);
				} else {
					break;
				}
			}
			// The callback is re-posted only when samples were dropped; otherwise the oldest
			// sample is unchanged and the pending callback keeps its time.
			if (limitBeforeRemove != samples.size())
				b = true;
			if (b) {
				TouchSample sample3 = (TouchSample)samples.get(samples.size() - 1);
				TouchSample sample4 = (TouchSample)samples.get(0);
				elapsedTime = sample3.timeMillis - sample4.timeMillis;
			}
		}
		if (elapsedTime >= 0) {
			view.removeCallbacks(this);
			// The delay counts from now, the newest sample's time; with timeout 300 and samples
			// 120 ms apart it is 180.
			view.postDelayed(this, this.timeout - elapsedTime);
		}
	}

	@Override
	public final void run()
	{
		if (listener != null && samples.size() > 0) {
			TouchSample sample = (TouchSample)samples.get(samples.size() - 1);
			listener.onFling(sample.x, sample.y);
		}
		// Clears the samples and removes the callback, so the next sample starts a new gesture.
		reset();
	}
}
