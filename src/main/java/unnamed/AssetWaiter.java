/*
 * Pairs an ad id with the callback waiting for that ad's image.
 */
package unnamed;

final class AssetWaiter
{
	public final String adId;
	public final ResponseCallback callback;

	AssetWaiter(String pAdId, ResponseCallback pCallback)
	{
		adId = pAdId;
		callback = pCallback;
	}
}
