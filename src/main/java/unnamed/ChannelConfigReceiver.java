/*
 * Receives channel ad config: once SessionStarter has linked a manager, it applies the config at
 * once with negative numbers clamped to 0, re-reports the session counts and stores the channel
 * version. Before that, it stores every value in the DISCOVER_ADS preferences for SessionStarter
 * to apply.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ChannelConfigReceiver extends ContentListener
{
	AdManager manager;

	private ChannelConfigReceiver()
	{
	}
	
	public ChannelConfigReceiver(byte pDummy)
	{
		this();
	}

	@Override
	public final void onConfigReceived(int pChannelVersion, String pSiteId, String pPartnerId,
			int pOffset, int pInterval, int pCapacity)
	{
        if (this.manager != null)
        {
            DiscoverManager.configure(pPartnerId, pSiteId, Math.max(0, pOffset),
            		Math.max(0, pInterval), Math.max(0, pCapacity));
            SharedPreferences preferences = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
            this.manager.reportSession(preferences.getInt("session.count", 0), this.manager.sessionAdIds.size());
            preferences.edit().putInt("channel.version", pChannelVersion).apply();
        }
        else
        {
        	// Values are stored unclamped; SessionStarter clamps them when it applies them.
        	AppServices.getPreferences(PrefFile.DISCOVER_ADS).edit()
                    .putInt("channel.version", pChannelVersion)
                    .putString("site.id", pSiteId).putString("partner.id", pPartnerId)
                    .putInt("offset", pOffset).putInt("interval", pInterval)
                    .putInt("capacity", pCapacity).apply();
        }
    }
}
