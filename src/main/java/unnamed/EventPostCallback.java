/*
 * Posts a BooleanHolder2(true) on the event bus when the dim request it was registered with
 * finishes.
 */
package unnamed;

final class EventPostCallback
	implements DimmerCallback
{

	final StartPageEventListener stm;

	EventPostCallback(StartPageEventListener startPageEventListener)
	{
		stm = startPageEventListener;
	}

	@Override
	public final void onFinished()
	{
		EventBus.post(new BooleanHolder2(true));
	}
}
