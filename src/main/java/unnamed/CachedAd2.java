/*
 * An ad read from one JSON file in the ad cache directory; json stays null when the text is
 * missing or not valid JSON, which AdManager.requestAd checks before use. Getters read fields of
 * that object, and tracking methods send each tracker URL through cache.policy.trackEvent.
 */
package unnamed;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CachedAd2 implements CachedAd
{
	final AdCache cache;
	final JSONObject json;
	/**
	 * Set by onClicked; once true, isCacheable is false, which removes the five-minute early
	 * expiry in AdManager.expireAds.
	 */
	private boolean impressionTracked;

	CachedAd2(AdCache pCache, File pFile)
	{
		cache = pCache;
		String text = null;
		JSONObject parsed = null;
		
		try
		{
			text = TextFileWriter.readText(pFile, AdCache.UTF8);
			if (text != null)
			{
				parsed = new JSONObject(text);
			}
		}
		catch (JSONException ex)
		{
			UiUtils.logError("AdCache", "Unable to parse JSON", ex);
		}
		
		json = parsed;
	}

	@Override
	public final String getId()
	{
		return json.optString("display_name");
	}

	@Override
	public final String getTitle()
	{
		return json.optString("full_message", null);
	}

	@Override
	public final String getDescription()
	{
		return json.optString("short_message", null);
	}

	/**
	 * Fires every click tracker, then opens the click URL; request calls this for "clicked"
	 * feedback.
	 */
	@Override
	public final void onShown()
	{
		JSONArray array = json.optJSONArray("click_trackers");
		int index = 0;
		while (index < array.length())
		{
			cache.policy.trackEvent(array.optString(index));
			index += 1;
		}
		AdManager.openUrl(json.optString("click_url"));
	}

	/**
	 * Marks the ad as no longer cacheable before firing the "pixels" URLs and then the
	 * "impression_trackers" URLs.
	 */
	@Override
	public final void onClicked()
	{
		impressionTracked = true;
		JSONArray array = json.optJSONArray("pixels");
		int index = 0;
		while (index < array.length())
		{
			cache.policy.trackEvent(array.optString(index));
			index += 1;
		}
		
		array = json.optJSONArray("impression_trackers");
		index = 0;
		while (index < array.length())
		{
			cache.policy.trackEvent(array.optString(index));
			index += 1;
		}
	}

	@Override
	public final JSONObject toJson()
			throws JSONException
	{
		JSONObject object = new JSONObject();
		// Maps action_title to title and action_image to image; the rating pair is added only when
		// rating_value exists, with rating_base sent as rating_scale.
		object.put("title", json.optString("action_title"));
		object.put("image", json.optString("action_image"));
		if (json.has("rating_value"))
		{
			object.put("rating_value", json.optString("rating_value"));
			object.put("rating_scale", json.optString("rating_base"));
		}
		return object;
	}

	@Override
	public final ImageInfo getCreative()
	{
		return new ImageInfo(json.optString("image_url"), json.optInt("image_width"),
				json.optInt("image_height"));
	}

	@Override
	public final long getCacheTime()
	{
		// For expires 60000 ms after now this returns 60000; a missing expires reads as 0, giving
		// a negative time that expireAds treats as expired.
		return json.optLong("expires") - System.currentTimeMillis();
	}

	@Override
	public final boolean isCacheable()
	{
		return !impressionTracked;
	}

	@Override
	public final JSONObject toCacheJson()
	{
		// Returns the parsed object itself, not a copy.
		return json;
	}
}
