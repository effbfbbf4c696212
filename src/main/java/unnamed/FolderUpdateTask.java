/*
 * Event object that carries the folder whose requestUpdate posted it.
 */
package unnamed;

public class FolderUpdateTask {
    public final FavoriteFolder folder;

    public FolderUpdateTask(FavoriteFolder paramFavoriteFolder) {
        folder = paramFavoriteFolder;
    }
}
