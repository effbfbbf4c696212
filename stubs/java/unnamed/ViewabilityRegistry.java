// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

/**
 * Finds the viewability tracker of an ad; the stand-in keeps none.
 */
public final class ViewabilityRegistry {
    private ViewabilityRegistry() {
    }

    public static ViewabilityTracker lookup(String adId, String zoneId) {
        return null;
    }
}
