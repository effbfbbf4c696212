// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

/**
 * Passes a failed request on to the ad's listener.
 */
public class AdErrorReporter {
    public NativeAdListener listener;

    public void reportError(AdMarvelNativeAd ad, int code) {
        if (this.listener != null) {
            this.listener.onNativeAdFailed(code, ad);
        }
    }
}
