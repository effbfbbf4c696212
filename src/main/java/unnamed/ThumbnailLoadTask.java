package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.opera.android.TabMenu;

/**
 * Reads the thumbnails saved for the tabs into the tab menu's thumbnail cache, in the background;
 * a thumbnail whose file is missing is skipped.
 */
final class ThumbnailLoadTask extends AsyncTask<ThumbnailRequest, Void, Void> {
    final TabMenu menu;

    ThumbnailLoadTask(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    protected Void doInBackground(ThumbnailRequest... requests) {
        // Each file holds the length-prefixed image TabMenu wrote; TabMenu.loadBitmaps reads it.
        BitmapEntry[] entries = new BitmapEntry[requests.length];
        for (int i = 0; i < requests.length; i++) {
            entries[i] = new BitmapEntry(requests[i].tab, requests[i].fileName);
        }
        synchronized (menu.tabContainer.thumbnailCache) {
            TabMenu.loadBitmaps((Activity) menu.getContext(), menu.tabContainer.thumbnailCache, entries);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        menu.thumbnailTask = null;
        menu.invalidate();
    }
}
