/*
 * Base for the content shown in one start-page section, with no-op hooks for layout, drawing,
 * attach and visibility. It also carries a small finish protocol. requestFinish either re-arms an
 * already finishing section or asks tryFinish. finish later notifies the stored callback once and
 * drops it.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SectionContent
{

	/**
	 * True between beginFinish and finish; StartPageState.updateCounters reads it to tell a
	 * section that is already finishing.
	 */
	public boolean finishing;
	/**
	 * Notified once by finish and then cleared; setCallback never overwrites it with null.
	 */
	public DiscoverCallback callback;

	public SectionContent()
	{
	}

	/**
	 * True makes StartPageSection wrap this content in a SectionView that draws it and takes its
	 * height from measureHeight.
	 */
	public boolean needsContainer()
	{
		return false;
	}

	public void onReset()
	{
	}

	/**
	 * Height for a wrapped section at the given width; SectionView fixes its measured height to
	 * this value.
	 */
	public int measureHeight(int width)
	{
		return 0;
	}

	public void onLayoutChanged(int top, int scrolly)
	{
	}

	public void onDrawContent(Canvas canvas)
	{
	}

	public abstract View createView(LayoutInflater inflater, ViewGroup parent);

	public void onScroll(int offset)
	{
	}

	public void onAttachTo(StartPageController2 controller, View view)
	{
	}

	public void onDetach()
	{
	}

	public void onHidden()
	{
	}

	public void onShown()
	{
	}

	/**
	 * Returns true when the caller must wait for finish. An already finishing section keeps
	 * waiting but takes the new callback. Otherwise tryFinish decides.
	 */
	public final boolean requestFinish(DiscoverCallback gallerycallback)
	{
		if (finishing)
		{
			beginFinish(gallerycallback);
			return true;
		} else
		{
			return tryFinish(gallerycallback);
		}
	}

	public void onLeave()
	{
	}

	/**
	 * Subclasses return true after arranging to finish; the default declines, so the caller counts
	 * the section as done at once.
	 */
	public boolean tryFinish(DiscoverCallback callback)
	{
		return false;
	}

	public final void beginFinish(DiscoverCallback callback)
	{
		finishing = true;
		setCallback(callback);
	}

	/**
	 * Returning false means this section will run the given runnable later;
	 * StartPageState.startWhenReady waits for that many calls.
	 */
	public boolean canDefer(Runnable runnable)
	{
		return true;
	}

	public final void setCallback(DiscoverCallback callback)
	{
		if (callback != null)
		{
			this.callback = callback;
		}
	}

	public final boolean hasCallback()
	{
		return callback != null;
	}

	/**
	 * Does nothing unless finishing, so repeated calls notify the callback at most once.
	 */
	public final void finish()
	{
		if (finishing)
		{
			finishing = false;
			if (callback != null)
			{
				callback.onStep();
				callback = null;
			}
		}
	}
}
