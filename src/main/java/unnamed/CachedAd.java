/*
 * Ad contract AdCache relies on: id and text, show and click callbacks, JSON forms, a creative
 * image, cache time and whether caching is allowed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

interface CachedAd {
    String getId();

    String getTitle();

    String getDescription();

    void onShown();

    void onClicked();

    JSONObject toJson() throws JSONException;

    ImageInfo getCreative();

    long getCacheTime();

    boolean isCacheable();

    JSONObject toCacheJson();
}
