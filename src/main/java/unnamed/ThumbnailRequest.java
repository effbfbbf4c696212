package unnamed;

import com.opera.android.TabMenu;

/**
 * A tab whose saved thumbnail (the file fileName in the app's files) the tab menu loads.
 */
final class ThumbnailRequest {
    final TabMenu menu;
    final Tab tab;
    final String fileName;

    ThumbnailRequest(TabMenu menu, Tab tab, String fileName) {
        this.menu = menu;
        this.tab = tab;
        this.fileName = fileName;
    }
}
