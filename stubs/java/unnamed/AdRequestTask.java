// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

/**
 * Runs one ad request. The stand-in has no ad server: every request ends with "no ad".
 */
public class AdRequestTask {
    void run(AdRequestInfo info, AdMarvelNativeAd ad) {
        ad.E.reportError(ad, ErrorCode.NO_AD_FOUND.code);
    }
}
