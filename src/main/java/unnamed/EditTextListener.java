package unnamed;

/**
 * Told by an ObservableEditText what happens in it.
 */
public interface EditTextListener {
    /** The field took (true) or lost (false) the focus. */
    void setEditing(boolean editing);

    /** The menu key was pressed in the field. */
    void onShowMenuRequested();

    /** Text is about to be pasted in. */
    void onInsertStarted();

    /** The paste that onInsertStarted announced is done. */
    void onInsertFinished();
}
