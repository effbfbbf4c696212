package unnamed;

/**
 * How the text input over a page form field is closed.
 */
public enum OverlayAction {
    /** The text goes to the field. */
    DONE,
    /** The text goes to the field and the form is submitted. */
    SUBMIT,
    /** The field keeps its old text. */
    CANCEL
}
