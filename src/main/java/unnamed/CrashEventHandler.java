/*
 * Event-bus subscriber that keeps the crash extras in step with tabs. Switching tabs records the
 * tab's URL as current. Navigation stores it per tab, keyed by the tab's hash code, and also
 * updates the current URL if the tab is active. Closing a tab drops its entry.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.crashhandler.CrashExtrasProvider;

/**
 * An event handler that knows how to get important info out of Tabs.
 */
public final class CrashEventHandler
{
	private static String tabTitle(final Tab tab)
	{
		// Private tabs report a placeholder instead of their URL.
		return tab.getSource() == TabSource.PRIVATE ? "<private tab>" : tab.getUrl();
	}

	@Subscribe
	public final void onTabOpened(final TabSwitchEvent event)
	{
		CrashExtrasProvider.setCurrentUrl(tabTitle(event.tab));
	}

	@Subscribe
	public final void onTabClosed(final TabRemovedEvent event)
	{
		CrashExtrasProvider.removeExtraValue(event.tab.hashCode());
	}

	@Subscribe
	public final void onTabNavigated(final TabRefreshedEvent event)
	{
		final String pageTitle = tabTitle(event.tab);
		CrashExtrasProvider.putExtraValue(event.tab.hashCode(), pageTitle);
		if (event.tab.isActive())
		{
			CrashExtrasProvider.setCurrentUrl(pageTitle);
		}
	}
}
