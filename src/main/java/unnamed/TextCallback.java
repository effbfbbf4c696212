/*
 * Gets the outcome of a page dialog, either onConfirm or onText with the text.
 */
package unnamed;

public interface TextCallback {
    void onConfirm();

    void onText(String text);
}
