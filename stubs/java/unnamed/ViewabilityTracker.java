// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

/**
 * Records clicks and impressions of an ad for viewability.
 */
public class ViewabilityTracker {
    public void recordClick() {
    }

    public void recordImpression() {
    }
}
