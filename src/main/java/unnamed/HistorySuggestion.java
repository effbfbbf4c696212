/*
 * Presents a HistoryEntry as a non-search HISTORY suggestion with a score given by the caller.
 */
package unnamed;

import android.text.TextUtils;

public final class HistorySuggestion extends SuggestionBase {
    private final HistoryEntry history;
    private final int score;

    public HistorySuggestion(HistoryEntry entry, int value) {
        history = entry;
        score = value;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.HISTORY;
    }

    @Override
    public final String getTitle() {
        String title = history.getTitle();
        // An empty or null title falls back to text derived from the URL by UrlUtils.resolveText,
        // so the suggestion still has a label.
        if (TextUtils.isEmpty(title)) {
            title = UrlUtils.resolveText(history.getUrl());
        }

        return title;
    }

    @Override
    public final String getUrl() {
        return history.getUrl();
    }

    @Override
    public final int getScore() {
        return score;
    }
}
