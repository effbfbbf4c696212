/*
 * Dim-request callback whose finish does nothing; it still serves as the token the dimmer is
 * given.
 */
package unnamed;

final class NoOpCallback2
	implements DimmerCallback
{

	final StartPageEventListener stm;

	NoOpCallback2(StartPageEventListener startPageEventListener)
	{
		stm = startPageEventListener;
	}

	@Override
	public final void onFinished()
	{
	}
}
