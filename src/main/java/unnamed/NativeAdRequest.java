/*
 * An SDK native ad paired with its callback; AdManager.pendingRequests keys it by that ad.
 */
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

final class NativeAdRequest
{
	public final AdMarvelNativeAd nativeAd;
	public final ResponseCallback callback;

	NativeAdRequest(AdMarvelNativeAd pNativeAd, ResponseCallback pCallback)
	{
		nativeAd = pNativeAd;
		callback = pCallback;
	}
}
