package unnamed;

import com.opera.android.TabMenu;

/**
 * A tab whose thumbnail the tab menu writes to its file: the title, the key naming the file
 * ("tabbitmap_" + key) and whether the thumbnail changed since it was last written.
 */
public final class TabItem {
    final TabMenu menu;
    public Tab tab;
    public String title;
    public String bitmapKey;
    public boolean saveable;

    public TabItem(TabMenu menu) {
        this.menu = menu;
    }
}
