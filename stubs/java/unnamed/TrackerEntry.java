// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import java.util.List;

/**
 * The tracker URLs of one ad event ("click", "impression").
 */
public class TrackerEntry {
    public String name;
    public List<String> urls;
}
