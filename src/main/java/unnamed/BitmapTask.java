package unnamed;

import android.os.AsyncTask;

import com.opera.android.TabMenu;

import java.util.List;

/**
 * Writes the changed tab thumbnails to their files in the background and removes the files of
 * tabs that are gone; the tabs written are then no longer marked as changed.
 */
public final class BitmapTask extends AsyncTask<TabItem, Void, List> {
    final TabMenu menu;
    private final ImageCache cache;

    public BitmapTask(TabMenu menu, ImageCache cache) {
        this.menu = menu;
        this.cache = cache;
    }

    @Override
    protected final List doInBackground(TabItem... items) {
        List saved = TabMenu.saveBitmaps(items, cache, this, TabMenu.getTabModel(menu).getActivity());
        TabMenu.cleanupBitmaps(items, this, TabMenu.getTabModel(menu).getActivity());
        return saved;
    }

    @Override
    protected final void onPostExecute(List saved) {
        TabMenu.removePendingOf(menu, saved);
        TabMenu.clearBitmapTask(menu);
    }

    @Override
    protected final void onCancelled(List saved) {
        TabMenu.clearBitmapTask(menu);
    }
}
