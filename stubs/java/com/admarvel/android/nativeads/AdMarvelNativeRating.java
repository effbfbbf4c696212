// Stand-in for the AdMarvel native ads SDK (an ad service no registry serves): it keeps the
// fields the app reads and delivers no ad.
package com.admarvel.android.nativeads;

/**
 * An ad's rating: value and scale.
 */
public class AdMarvelNativeRating {
    public String d;
    public String e;
}
