/*
 * Attaches the sections added after the first one to the controller; it is posted once sections
 * are rebuilt while the page is attached.
 */
package unnamed;

final class StartPageAttacher
	implements Runnable
{

	final StartPageController2 controller;

	StartPageAttacher(StartPageController2 startPageController)
	{
		controller = startPageController;
	}

	@Override
	public final void run()
	{
		// Starts at 1 because the section at index 0 is never removed and was already attached in
		// onAttached.
		for (int i = 1; i < controller.sections.size(); i++)
		{
			StartPageSection section = (StartPageSection)controller.sections.get(i);
			section.attachContent(controller);
		}

	}
}
