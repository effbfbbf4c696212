/*
 * Routes handler message 1 to AdManager.checkSessionExpiry and message 2 to expireAds; any other
 * message returns false, so Handler falls back to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ExpiryMessageCallback implements Handler.Callback
{
	final AdManager manager;

	ExpiryMessageCallback(AdManager pManager)
	{
		manager = pManager;
	}

	@Override
	public final boolean handleMessage(Message pMsg)
	{
		boolean rv = true;
        switch (pMsg.what)
        {
            case 1:
            	manager.checkSessionExpiry();
                break;
                
            case 2:
            	manager.expireAds();
                break;
                
            default:
                rv = false;
        }
        return rv;
	}
}
