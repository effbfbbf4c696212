// Stand-in for the AdMarvel native ads SDK (an ad service no registry serves): it keeps the
// fields the app reads and delivers no ad.
package com.admarvel.android.nativeads;

/**
 * An ad's call to action: title, image URL and click URL.
 */
public class AdMarvelNativeCta {
    public String a;
    public String c;
    public String d;
}
