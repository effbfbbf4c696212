package unnamed;

/**
 * A link, image or text a page element points at, as the link menus act on it.
 */
public interface LinkTarget extends ActionTarget {
    /** The URL the element links to. */
    String getLinkUrl();

    /** The URL of the element's own content (an image's source); the link URL otherwise. */
    String getSourceUrl();

    String getReferrer();

    String getText();

    /** The text copied for the element: its URL. */
    String getKey();
}
