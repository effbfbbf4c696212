/*
 * Holds one tab index, fixed at construction.
 */
package unnamed;

public class TabIndex {
    public final int index;

    public TabIndex(int index) {
        this.index = index;
    }
}
