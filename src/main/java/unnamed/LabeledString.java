/*
 * Wraps a single string in a final public text field.
 */
package unnamed;

public class LabeledString {
    public final String text;

    public LabeledString(String text) {
        this.text = text;
    }
}
