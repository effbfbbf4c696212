/*
 * Holder for one immutable name, with a public constructor.
 */
package unnamed;

public class NamedValue {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
