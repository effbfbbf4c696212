/*
 * Links the static ChannelConfigReceiver to its manager, so later config is applied at once, then
 * applies any config that arrived earlier and was stored in the DISCOVER_ADS preferences. A stored
 * site.id marks such config; the values are then clamped at 0 and passed to
 * DiscoverManager.configure, the session counts are re-reported, and the stored fields are removed
 * while channel.version is kept.
 */
package unnamed;

import android.content.SharedPreferences;

final class SessionStarter implements Runnable
{
	final AdManager manager;

	SessionStarter(AdManager pManager)
	{
		manager = pManager;
	}

	@Override
	public final void run()
	{
		ChannelConfigReceiver channelReceiver = AdManager.channelReceiver;
		channelReceiver.manager = manager;
		if (channelReceiver.manager != null)
		{
			SharedPreferences store = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
			String siteId = store.getString("site.id", null);
			if (siteId != null)
			{
				int version = store.getInt("channel.version", 0);
				String partnerId = store.getString("partner.id", "");
				int offset = store.getInt("offset", 0);
				int interval = store.getInt("interval", 0);
				int capacity = store.getInt("capacity", 0);
				DiscoverManager.configure(partnerId, siteId, Math.max(0, offset), Math.max(0, interval),
						Math.max(0, capacity));
				store = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
				channelReceiver.manager.reportSession(store.getInt("session.count", 0),
						channelReceiver.manager.sessionAdIds.size());
				store.edit().putInt("channel.version", version).apply();
				store = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
				store.edit().remove("site.id").remove("partner.id").remove("offset")
						.remove("interval").remove("capacity").apply();
			}
		}
	}
}
