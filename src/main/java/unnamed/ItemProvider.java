/*
 * Single-method interface for anything that can supply a SearchEngine.
 */
package unnamed;

public interface ItemProvider {
    SearchEngine getItem();
}
