package unnamed;

/**
 * A link of the bookmark tree; its URL is held as an ItemSpec2 (key: the spec, label: the text
 * shown and edited).
 */
public interface LinkEntry extends BookmarkNode2 {
    ItemSpec2 getFavicon();
}
