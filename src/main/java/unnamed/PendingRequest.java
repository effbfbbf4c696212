/*
 * An ad request held until the cache directory listing finishes; AdCacheLoader then replays it.
 */
package unnamed;

final class PendingRequest
{
	public final String partnerId;
	public final String siteId;
	public final ResponseCallback callback;

	PendingRequest(String pPartnerId, String pSiteId, ResponseCallback pCallback)
	{
		partnerId = pPartnerId;
		siteId = pSiteId;
		callback = pCallback;
	}
}
