/*
 * One level of the browser's folder stack: the folder shown and the list scroll state last saved
 * for it.
 */
package unnamed;

import android.os.Parcelable;

public final class BookmarkHistoryEntry {
    public final BookmarkFolder folder;
    public Parcelable scrollState;

    BookmarkHistoryEntry(BookmarkFolder folder) {
        this.folder = folder;
    }

    /**
     * Equality and hashCode use only the folder and ignore scrollState, so folder must be non-null
     * for both.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookmarkHistoryEntry)) {
            return false;
        } else {
            BookmarkHistoryEntry other2 = (BookmarkHistoryEntry) other;
            return this.folder.equals(other2.folder);
        }
    }

    @Override
    public final int hashCode() {
        return this.folder.hashCode();
    }
}
