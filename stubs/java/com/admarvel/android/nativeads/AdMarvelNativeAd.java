// Stand-in for the AdMarvel native ads SDK (an ad service no registry serves): it keeps the
// fields the app reads and delivers no ad.
package com.admarvel.android.nativeads;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AdErrorReporter;
import unnamed.AdFormat;
import unnamed.AdOrigin;
import unnamed.TextFetcher;
import unnamed.TrackerEntry;

/**
 * One native ad request and, once loaded, its content. The stand-in never loads one, so the
 * content fields stay empty.
 */
public class AdMarvelNativeAd {
    /** Ad id. */
    public String u;
    /** Reports request errors to the listener. */
    public final AdErrorReporter E = new AdErrorReporter();
    /** Fetcher the SDK would use for its HTTP requests. */
    public TextFetcher B;
    public WeakReference C;
    public Context F;
    /** Request URL and request body. */
    public String K;
    public String N;
    /** Request metadata, device and network descriptions. */
    public Map l;
    public String L;
    public String M;
    /** Time of the last request, for the two-second request guard. */
    public final AtomicLong b = new AtomicLong();
    /** Named tracker URL lists and impression pixels. */
    public List<TrackerEntry> s;
    public List j;
    public Map<String, AdMarvelNativeMetadata> D;
    /** Display name, short and full message. */
    public String O;
    public String P;
    public String Q;
    public AdMarvelNativeCta q;
    public AdMarvelNativeRating A;
    public AdMarvelNativeImage R;
    public AdOrigin c;
    public AdFormat x;
    public String g;
    public String w;
    /** Whether the SDK still has to report the impression and the click. */
    public boolean G;
    public boolean H;
    public boolean I;
    public boolean J;

    public AdMarvelNativeAd() {
    }

    /**
     * Whether the request cannot be made (its XML could not be parsed); never the case here.
     */
    public boolean a() {
        return false;
    }

    /**
     * Tells the SDK of an event ("click", "impression"); nothing to record without an ad.
     */
    public void a(String event) {
    }

    /**
     * Tells the SDK that the click URL was followed; nothing to record without an ad.
     */
    public void b(String url) {
    }
}
