// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Collects the parts of an ad request.
 */
public class AdRequestBuilder {
    public Context context;
    public String partnerId;
    public String siteId;
    public Map params;

    public AdRequestInfo build() {
        AdRequestInfo info = new AdRequestInfo();
        info.context = this.context;
        // The stand-in has no ad server, so the request goes nowhere.
        info.requestUrl = "";
        info.requestData = "partner_id=" + this.partnerId + "&site_id=" + this.siteId;
        info.metadata = this.params;
        return info;
    }
}
