// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

/**
 * Where an ad came from.
 */
public enum AdOrigin {
    SDKCALL
}
