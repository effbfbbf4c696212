package unnamed;

/**
 * A view whose look follows a style (private mode) that it shares with the styled views around it.
 */
public interface StyledView {
    /** The style of the view changed; isPrivate tells whether it is now private. */
    void onStyleChanged(boolean isPrivate);

    /** The nearest enclosing styled view, or null. */
    StyledView getParentStyledView();

    StyleHelper getStyleHelper();
}
