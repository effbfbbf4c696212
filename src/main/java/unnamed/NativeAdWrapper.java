/*
 * Wraps a native ad as a CachedAd. It exposes the ad's id, title, description, creative image and
 * call-to-action details, fires tracking URLs through the AdManager it was given, and serialises
 * itself for caching. The metadata flags "click_clientonly" and "impression_clientonly" decide
 * whether trackers fire here or the event is handed to the ad object itself. The cache lifetime is
 * measured from construction time, and once onClicked has run the ad stops being cacheable.
 */
package unnamed;

import android.text.TextUtils;

import com.admarvel.android.nativeads.AdMarvelNativeAd;
import com.admarvel.android.nativeads.AdMarvelNativeCta;
import com.admarvel.android.nativeads.AdMarvelNativeImage;
import com.admarvel.android.nativeads.AdMarvelNativeMetadata;
import com.admarvel.android.nativeads.AdMarvelNativeRating;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NativeAdWrapper implements CachedAd {
    private boolean impressionFired;
    private final AdMarvelNativeAd nativeAd;
    final AdManager tracker;
    private final long loadTimeMillis;

    /**
     * Returns null when the map or the key is missing, and otherwise returns the entry's field a.
     */
    private static String getMetadataValue(final Map<String, AdMarvelNativeMetadata> metadata, final String key) {
        AdMarvelNativeMetadata nativeMetadata;
        if (metadata == null) {
            nativeMetadata = null;
        } else {
            nativeMetadata = metadata.get(key);
        }
        String value;
        if (nativeMetadata == null) {
            value = null;
        } else {
            value = nativeMetadata.a;
        }
        return value;
    }

    NativeAdWrapper(final AdManager nativeAdTracker, final AdMarvelNativeAd nativeAd) {
        tracker = nativeAdTracker;
        this.nativeAd = nativeAd;
        // Starting point for both expiry values: getExpiryTime adds the TTL to this time.
        loadTimeMillis = System.currentTimeMillis();
    }

    /**
     * Appends every URL of every TrackerEntry whose name equals key, so two entries with the same
     * name both contribute. Nothing is added when the ad has no entries.
     */
    private void addTrackers(final JSONArray trackers, final String key) {
        // Add the trackers for the event named key
        if (nativeAd.s != null) {
            for (final TrackerEntry tracker : nativeAd.s) {
                if (key.equals(tracker.name)) {
                    for (final String url : tracker.urls) {
                        trackers.put(url);
                    }
                }
            }
        }
    }

    private boolean isClickTrackingEnabled() {
        // Tracking stays here unless the flag is exactly "true". A missing map, a missing key or
        // any other value such as "TRUE" keeps it enabled, and the impression check below follows
        // the same rule.
        return !"true".equals(getMetadataValue(nativeAd.D, "click_clientonly"));
    }

    private boolean isImpressionTrackingEnabled() {
        return !"true".equals(getMetadataValue(nativeAd.D, "impression_clientonly"));
    }

    private long getTtlMillis() {
        long result;
        // Missing, empty or non-numeric values give -1, which getExpiryTime treats as no TTL.
        final String value = getMetadataValue(nativeAd.D, "ttl_in_ms");
        if (TextUtils.isEmpty(value)) {
            result = -1;
        } else {
            try {
                result = Long.parseLong(value);
            } catch (final NumberFormatException e) {
                result = -1;
            }
        }
        return result;
    }

    private long getExpiryTime() {
        long ttlMillis = getTtlMillis();
        // Default to 12 hours when no usable TTL is given
        if (ttlMillis <= 0L) {
            ttlMillis = 43200000;
        }
        // For example, a "60000" TTL expires one minute after construction, while "0", "-5" or
        // "abc" expire 43,200,000 ms after it.
        return loadTimeMillis + ttlMillis;
    }

    @Override
    public final String getId() {
        return nativeAd.O;
    }

    @Override
    public final String getTitle() {
        return nativeAd.Q;
    }

    @Override
    public final String getDescription() {
        return nativeAd.P;
    }

    @Override
    public final void onShown() {
        String recordingUrl = null;
        // Fast path: when click tracking is done here and a CTA URL exists, every "click" tracker
        // fires, the URL opens, and the ad-side handling below is skipped.
        if (isClickTrackingEnabled()) {
            final AdMarvelNativeCta cta = nativeAd.q;
            if (cta != null) {
                if (cta.d != null) {
                    // Fire the click tracker URLs
                    if (nativeAd.s != null) {
                        for (final TrackerEntry tracker : nativeAd.s) {
                            if ("click".equals(tracker.name)) {
                                for (final String url : tracker.urls) {
                                    this.tracker.trackEvent(url);
                                }
                            }
                        }
                    }

                    // openUrl is static on AdManager, so it does not use the tracker instance held
                    // by this wrapper.
                    AdManager.openUrl(cta.d);
                    return;
                }
            }
        }
        final AdMarvelNativeAd nativeAd2 = nativeAd;
        // Reached when click tracking is client-only or there is no CTA URL; the ad's origin then
        // decides which ad-side calls run.
        UiUtils.checkState();
        // Outside SDKCALL origin, the CTA URL goes to the ad's b method, and a("click") runs only
        // when H or J is set.
        if (nativeAd2.c != AdOrigin.SDKCALL) {
            if (nativeAd2.q != null) {
                recordingUrl = nativeAd2.q.d;
            }
            if (recordingUrl != null) {
                nativeAd2.b(recordingUrl);
            }
            if (nativeAd2.H || nativeAd2.J) {
                nativeAd2.a("click");
            }
        } else {
            // For SDKCALL origin, the registered viewability tracker, if any, records the click,
            // and the CTA URL goes to b only for format h.
            final ViewabilityTracker viewabilityTracker = ViewabilityRegistry.lookup(nativeAd2.g,
                    nativeAd2.w);
            if (viewabilityTracker != null) {
                viewabilityTracker.recordClick();
            }
            if (nativeAd2.x == AdFormat.h) {
                if (nativeAd2.q != null) {
                    recordingUrl = nativeAd2.q.d;
                }
                if (recordingUrl != null) {
                    nativeAd2.b(recordingUrl);
                }
            }
        }
    }

    @Override
    public final void onClicked() {
        // This is set before any tracking, so isCacheable turns false whichever branch runs.
        impressionFired = true;
        // When impression tracking is done here, every URL in j and every URL of the "impression"
        // trackers is fired through the AdManager.
        if (isImpressionTrackingEnabled()) {
            if (nativeAd.j != null) {
                for (final String url : (List<String>) nativeAd.j) {
                    tracker.trackEvent(url);
                }
            }
            if (nativeAd.s != null) {
                for (final TrackerEntry tracker : nativeAd.s) {
                    if ("impression".equals(tracker.name)) {
                        for (final String url : tracker.urls) {
                            this.tracker.trackEvent(url);
                        }
                    }
                }
            }
        } else {
            final AdMarvelNativeAd nativeAd2 = nativeAd;
            UiUtils.checkState();
            if (nativeAd2.G || nativeAd2.I) {
                if (nativeAd2.F != null) {
                    final ImpressionRecorder recorder = new ImpressionRecorder(
                            nativeAd2.F);
                    final List<String> list = nativeAd2.j;
                    if (list != null) {
                        for (final String url2 : list) {
                            if (url2 != null) {
                                recorder.record(url2);
                            }
                        }
                    }
                    nativeAd2.G = false;
                }
                nativeAd2.a("impression");
                if (nativeAd2.c == AdOrigin.SDKCALL) {
                    final ViewabilityTracker viewabilityTracker = ViewabilityRegistry.lookup(nativeAd2.g,
                            nativeAd2.w);
                    if (viewabilityTracker != null) {
                        viewabilityTracker.recordImpression();
                    }
                }
            }
        }
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        final AdMarvelNativeCta cta = nativeAd.q;
        if (cta != null) {
            // Only the CTA title and image and the rating value and scale are included, so an ad
            // without a CTA or a rating gives an empty object.
            jsonObject.put("title", cta.a);
            jsonObject.put("image", cta.c);
        }
        final AdMarvelNativeRating rating = nativeAd.A;
        if (rating != null) {
            jsonObject.put("rating_value", rating.d);
            jsonObject.put("rating_scale", rating.e);
        }
        return jsonObject;
    }

    @Override
    public final ImageInfo getCreative() {
        final AdMarvelNativeImage image = nativeAd.R;
        ImageInfo adImage;
        if (image != null) {
            adImage = new ImageInfo(image.a, image.c, image.b);
        } else {
            adImage = null;
        }
        return adImage;
    }

    @Override
    public final long getCacheTime() {
        // The result turns negative once the expiry time has passed; for example, the 12-hour
        // default read 13 hours after load gives -3,600,000.
        return getExpiryTime() - System.currentTimeMillis();
    }

    @Override
    public final boolean isCacheable() {
        return !impressionFired;
    }

    @Override
    public final JSONObject toCacheJson() {
        JSONObject jsonObject;
        jsonObject = null;
        // Cache JSON is built only when neither tracking flag is client-only and the ad has a CTA.
        // Otherwise, and on any JSONException, null is returned.
        if (isClickTrackingEnabled()) {
            if (isImpressionTrackingEnabled()) {
                final AdMarvelNativeCta cta = nativeAd.q;
                if (cta != null) {
                    try {
                        final JSONObject jsonObject2 = new JSONObject();
                        Object o;
                        if (cta.c == null) {
                            // A missing action image is written as an empty string, since
                            // org.json's put with a null value would leave the key out.
                            o = "";
                        } else {
                            o = cta.c;
                        }
                        jsonObject2.put("action_image", o);
                        jsonObject2.put("action_title", cta.a);
                        final JSONArray jsonArray = new JSONArray();
                        // Only trackers named "click" are stored here, and only "impression" ones
                        // further down, so entries with other names are not cached.
                        addTrackers(jsonArray, "click");
                        jsonObject2.put("click_trackers", jsonArray);
                        jsonObject2.put("click_url", cta.d);
                        jsonObject2.put("display_name", nativeAd.O);
                        // The absolute expiry time in milliseconds, not the remaining time that
                        // getCacheTime returns.
                        jsonObject2.put("expires", getExpiryTime());
                        if (nativeAd.Q != null) {
                            jsonObject2.put("full_message", nativeAd.Q);
                        }
                        final ImageInfo image = getCreative();
                        jsonObject2.put("image_height", image.height);
                        jsonObject2.put("image_url", image.url);
                        jsonObject2.put("image_width", image.width);
                        final JSONArray jsonArray2 = new JSONArray();
                        addTrackers(jsonArray2, "impression");
                        jsonObject2.put("impression_trackers", jsonArray2);
                        // Add the impression pixels
                        final JSONArray jsonArray3 = new JSONArray();
                        if (nativeAd.j != null) {
                            for (final Object next : nativeAd.j) {
                                jsonArray3.put(next);
                            }
                        }
                        // The pixels array is always written, and is empty when j is null, while
                        // the full and short message fields are left out when they are null.
                        jsonObject2.put("pixels", jsonArray3);
                        if (nativeAd.A != null) {
                            jsonObject2.put("rating_base", nativeAd.A.e);
                            jsonObject2.put("rating_value", nativeAd.A.d);
                        }
                        if (nativeAd.P != null) {
                            jsonObject2.put("short_message", nativeAd.P);
                        }
                        jsonObject = jsonObject2;
                        return jsonObject;
                    } catch (final JSONException e) {
                        jsonObject = null;
                    }
                }
            }
        }
        return jsonObject;
    }
}
