/*
 * One touch position, cut to whole pixels, with its elapsed-realtime timestamp for FlingTracker.
 */
package unnamed;

final class TouchSample
{
	final FlingTracker owner;
	public final int x;
	public final int y;
	public final long timeMillis;

	public TouchSample(FlingTracker owner, float x, float y, long time)
	{
		this.owner = owner;
		this.x = (int)x;
		this.y = (int)y;
		this.timeMillis = time;
	}
}
