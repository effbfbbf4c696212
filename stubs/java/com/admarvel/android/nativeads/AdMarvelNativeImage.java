// Stand-in for the AdMarvel native ads SDK (an ad service no registry serves): it keeps the
// fields the app reads and delivers no ad.
package com.admarvel.android.nativeads;

/**
 * An ad image: URL, height and width.
 */
public class AdMarvelNativeImage {
    public String a;
    public int b;
    public int c;
}
