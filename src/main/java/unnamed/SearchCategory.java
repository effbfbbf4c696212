package unnamed;

/**
 * A search category shown in the omnibar: its label before the field, the engine it searches
 * with, and the text it puts in the field.
 */
public final class SearchCategory {
    public final SearchEngine engine;
    public final String label;
    private final String text;

    public SearchCategory(SearchEngine engine, String label, String text) {
        this.engine = engine;
        this.label = label;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
