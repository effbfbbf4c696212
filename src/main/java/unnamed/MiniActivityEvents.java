package unnamed;

import com.squareup.otto.Subscribe;

import android.support.v4.app.Fragment;

import com.opera.android.MiniActivity;

public final class MiniActivityEvents
{
	final MiniActivity activity;

	private MiniActivityEvents(MiniActivity owner)
	{
		this.activity = owner;
	}

	/**
	 * The byte argument is ignored.
	 */
	public MiniActivityEvents(MiniActivity owner, byte arg2)
	{
		this(owner);
	}

	@Subscribe
	public final void onNavigate(MenuAction2 action)
	{
		// Type 0 (the menu's Exit) shows MiniFragment, which asks to confirm the exit, types 1 and 2
		// (start page, home) open the start page and post a navigation event, type 3 closes the
		// browser at once, and other types are ignored.
		switch (action.type) {
		case 0:
		{
			MiniFragment fragment = new MiniFragment();
			MiniActivity.showFragment((Fragment)fragment);
			break;
		}
		case 1:
		case 2:
		{
			// Start page and home both open the start page.
			BrowserActivity.openStartPage(this.activity);
			EventBus.post(new NavigationEvent());
			break;
		}
		case 3:
		{
			this.activity.finish();
			break;
		}
		}
	}

	@Subscribe
	public final void onServerSetup(ServerSetupEvent ev)
	{
		// Loads the setup page in the default tab.
		this.activity.setUrl("server:setup", false);
	}
}
