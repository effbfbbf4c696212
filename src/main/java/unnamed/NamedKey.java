/*
 * Holder for one immutable name, constructible only within this package.
 */
package unnamed;

public class NamedKey {
    public final String name;

    NamedKey(String name) {
        this.name = name;
    }
}
