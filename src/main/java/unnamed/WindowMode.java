/*
 * Where a new tab's source comes from: a fixed TabSource, or 0 to follow the last active tab.
 */
package unnamed;

public enum WindowMode {
    SAME_AS_LAST_ACTIVE(0),
    PRIVATE(TabSource.PRIVATE),
    DEFAULT(TabSource.NORMAL);

    final int value;

    WindowMode(int value) {
        this.value = value;
    }
}
