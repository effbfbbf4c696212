// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

/**
 * Told when a native ad request loads or fails.
 */
public interface NativeAdListener {
    void onNativeAdLoaded(AdMarvelNativeAd ad);

    void onNativeAdFailed(int errorCode, AdMarvelNativeAd ad);
}
