// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

/**
 * Runs ad request tasks; the answer comes later on the main thread, as it would from the network.
 */
public final class AdRequestExecutor {
    private AdRequestExecutor() {
    }

    public static void execute(final AdRequestTask task, final AdRequestInfo info, final AdMarvelNativeAd ad, int retry, String extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.run(info, ad);
            }
        });
    }
}
