/*
 * Wraps an integer engine id. Most accessors forward that id to the native bridge and return its
 * answer, so only the id and the removed flag are kept here. fetchSuggestion returns whatever
 * SearchEngineLoader stored in suggestionResult by the time the bridge call returns, then clears
 * it. Icons are decoded from a prefixed file path, cached in MemoryCache, and fall back to a
 * default drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class SearchEngineImpl implements SearchEngine {
    final int engineId;
    /**
     * Set only by SearchEngineLoader.onEngineRemoved; once true, isDefault reports true.
     */
    boolean removed;
    /**
     * Written by SearchEngineLoader.onSuggestionResult and onSuggestionsReady, and read and
     * cleared by fetchSuggestion.
     */
    public String suggestionResult;
    final SearchEngineRegistry registry;

    SearchEngineImpl(SearchEngineRegistry registry, int engineId) {
        this.registry = registry;
        this.engineId = engineId;
    }

    @Override
    public final String getName() {
        return AppContext.instance.nativeBridge.a(engineId);
    }

    @Override
    public final String getUrl() {
        return AppContext.instance.nativeBridge.b(engineId);
    }

    @Override
    public final boolean isActive() {
        return AppContext.instance.nativeBridge.c() == engineId;
    }

    @Override
    public final Drawable getIcon(Context context) {
        return getLargeIcon(context);
    }

    @Override
    public final String fetchSuggestion(String query, String suggestQuery, boolean isOnline) {
        AppContext.instance.nativeBridge.a(engineId, query, suggestQuery, 10, isOnline);
        // The field is read right after the bridge call, so the method returns a value only if a
        // loader callback stored one before this point; otherwise it returns null or whatever was
        // left over.
        final String suggestion = this.suggestionResult;
        // Clearing the field keeps a result from being returned again by the next call.
        suggestionResult = null;
        return suggestion;
    }

    @Override
    public final void requestSuggestions(String query, boolean isOnline, SuggestionsCallback2 callback) {
        // The adapter passes suggestion arrays straight to the caller's callback.
        AppContext.instance.nativeBridge.a(engineId, query, isOnline, new SuggestionCallbackAdapter(this, callback));
    }

    @Override
    public final boolean isDefault() {
        // A removed engine counts as default even if it was not prepopulated.
        return removed || isPrepopulated();
    }

    @Override
    public final boolean isPrepopulated() {
        return AppContext.instance.nativeBridge.d(engineId);
    }

    @Override
    public final boolean isProtected() {
        return AppContext.instance.nativeBridge.e(engineId);
    }
    
    @Override
    public final Drawable getLargeIcon(Context context) {
        String iconPath = AppContext.instance.nativeBridge.c(engineId);
        Drawable d;
        if(iconPath == null) {
            d = DrawableLoader.load(context, ResourceIds.searchEngineDefaultIcon);
        }
        else {
            Bitmap b;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes at the file's own pixel size, without density scaling.
            opt.inScaled = false;
            iconPath = Platform.getPrefixedPath(iconPath);
            // The key is built from the prefixed path, so engines sharing an icon file share one
            // cached bitmap.
            BitmapCacheKey key = new BitmapCacheKey(iconPath, false, false);

            // check memory cache
            MemoryCache memoryCache = MemoryCache.getInstance();
            CachedBitmap entry = (CachedBitmap) memoryCache.get(key);
            if (entry != null)
                b = entry.bitmap;
            else {
                // decode file
                b = BitmapFactory.decodeFile(iconPath, opt);
                // A failed decode is not cached, so the file is tried again on the next call.
                if (b != null) {
                    // put in memory cache
                    entry = new CachedBitmap(b);
                    memoryCache.put(key, entry);
                }
            }
            
            if(b != null) {
                d = new BitmapDrawable(context.getResources(), b);
            }
            else {
                d = DrawableLoader.load(context, ResourceIds.searchEngineDefaultIcon);
            }
        }
        return d;
    }

    @Override
    public final int getId() {
        return engineId;
    }
}
