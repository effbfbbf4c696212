// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * A built ad request.
 */
public class AdRequestInfo {
    public Context context;
    public String requestUrl;
    public String requestData;
    public Map metadata;
}
