/*
 * One search engine's name, URL, icons, flags and suggestions. fetchSuggestion returns a string
 * directly, while requestSuggestions answers later through a SuggestionsCallback2.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SearchEngine {

    String getName();

    String getUrl();

    boolean isActive();

    Drawable getIcon(Context context);

    String fetchSuggestion(String query, String suggestQuery, boolean isOnline);

    void requestSuggestions(String query, boolean isOnline, SuggestionsCallback2 callback);

    boolean isDefault();

    boolean isPrepopulated();

    boolean isProtected();

    Drawable getLargeIcon(Context context);

    int getId();
}
