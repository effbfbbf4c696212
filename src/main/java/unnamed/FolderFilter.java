package unnamed;

/**
 * Decides which folders a folder picker offers, and takes the one picked.
 */
public interface FolderFilter {
    boolean accept(Object folder);

    void onFolderSelected(Object folder);
}
