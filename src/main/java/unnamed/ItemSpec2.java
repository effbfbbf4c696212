/*
 * Immutable entry holding a key, a display label and an optional SearchEngine. The one-argument
 * form uses the value as both key and label and has no engine.
 */
package unnamed;

public final class ItemSpec2 {
    public final SearchEngine item;
    public final String key;
    public final String label;

    public ItemSpec2(String value) {
        this.key = value;
        this.label = value;
        this.item = null;
    }

    public ItemSpec2(String key, String name, SearchEngine object) {
        this.key = key;
        this.label = name;
        this.item = object;
    }
}
