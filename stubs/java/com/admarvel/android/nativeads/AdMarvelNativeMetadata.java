// Stand-in for the AdMarvel native ads SDK (an ad service no registry serves): it keeps the
// fields the app reads and delivers no ad.
package com.admarvel.android.nativeads;

/**
 * One metadata value of an ad.
 */
public class AdMarvelNativeMetadata {
    public String a;
}
