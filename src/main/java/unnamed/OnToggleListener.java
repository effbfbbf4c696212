/*
 * Callback that reports a change of visibility as a single boolean.
 */
package unnamed;

public interface OnToggleListener {

    void onVisibilityChanged(boolean visible);

}
