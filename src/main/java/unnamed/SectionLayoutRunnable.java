/*
 * Retries StartPageSection.requestRelayout from the view's message queue; if the frame is still
 * laying out, the request is posted again.
 */
package unnamed;

final class SectionLayoutRunnable
	implements Runnable
{

	final StartPageSection section;

	SectionLayoutRunnable(StartPageSection startPageSection)
	{
		section = startPageSection;
	}

	@Override
	public final void run()
	{
		section.requestRelayout();
	}
}
