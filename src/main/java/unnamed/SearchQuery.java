package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A search made in a tab: the engine, its label, the search terms and, once loaded, the URL of the
 * result page. A tab keeps one per history entry, so going back to a result page shows its terms
 * again.
 */
public final class SearchQuery {
    public final SearchEngine engine;
    public final String query;
    public final String terms;
    public final String url;

    public SearchQuery(SearchEngine engine, String query, String terms, String url) {
        this.engine = engine;
        this.query = query;
        this.terms = terms;
        this.url = url;
    }

    /** Null without an engine. */
    public static SearchQuery create(SearchEngine engine, String query, String terms) {
        return engine != null ? new SearchQuery(engine, query, terms, null) : null;
    }

    public static boolean isEmpty(SearchQuery search) {
        return search == null || TextUtils.isEmpty(search.terms);
    }

    /** Trims what the user typed into search terms. */
    public static String parse(String text) {
        return text != null ? text.trim() : "";
    }

    public final SearchQuery withUrl(String query, String url) {
        return new SearchQuery(engine, query, terms, url);
    }

    /**
     * The result page URL: the engine URL with "%s" replaced by the encoded terms (appended when
     * the engine URL has none). With record set, the search is recorded in the search history.
     */
    public final String toUrl(boolean record) {
        String template = engine.getUrl();
        String encoded = Uri.encode(terms);
        String result = template.contains("%s") ? template.replace("%s", encoded) : template + encoded;
        if (record) {
            SearchEngineRegistry.recordSearchUrl(result, terms, null);
        }
        return result;
    }
}
