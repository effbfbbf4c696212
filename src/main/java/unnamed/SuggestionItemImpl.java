package unnamed;

import com.opera.android.op.SuggestionItem;

/** An implementation of {@link SuggestionBase} based on a native suggestion item. */
final class SuggestionItemImpl extends SuggestionBase {
    /** Type of the suggestion item. */
    private final SuggestionType type;

    /** Title of the suggestion. */
    private final String title;

    /** URL associated with this suggestion. */
    private final String url;

    /** Relevance of the suggestion. A higher number means a better match. */
    private final int relevance;

    /**
     * Creates the suggestion item from a native suggestion item.
     *
     * @param item Native suggestion item.
     */
    public SuggestionItemImpl(SuggestionItem item) {
        // valueOf throws IllegalArgumentException for a type string with no matching constant, and
        // NullPointerException for null.
        type = SuggestionType.valueOf(item.getType());
        title = UiUtils.decodeText(item.getTitle());
        url = UiUtils.decodeText(item.getUrl());
        relevance = item.getRelevance();
    }

    @Override
    public final boolean isSearch() {
        // SEARCH_HISTORY does not count as a search type here.
        return (type == SuggestionType.SEARCH_SUGGESTION
                || type == SuggestionType.SEARCH
                || type == SuggestionType.SEARCH_FOR_URL);
    }

    @Override
    public final SuggestionType getType() {
        return type;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getScore() {
        return relevance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuggestionItemImpl that = (SuggestionItemImpl) o;

        // Covers all four fields, including type, which compareTo does not use. QueryCallback
        // relies on this to detect an unchanged result list.
        return relevance == that.relevance
                && title.equals(that.title)
                && type == that.type
                && url.equals(that.url);
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal items hash equally.
        int result = type.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + url.hashCode();
        return 31 * result + relevance;
    }
}
