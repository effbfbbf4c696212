package unnamed;

import android.os.AsyncTask;

import com.opera.android.TabMenu;

import java.io.FileInputStream;
import java.io.IOException;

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
        for (ThumbnailRequest request : requests) {
            if (isCancelled()) {
                break;
            }
            try {
                FileInputStream in = menu.getContext().openFileInput(request.fileName);
                try {
                    EncodedImage image = new EncodedImage(UiUtils.readFully(in));
                    synchronized (menu.tabContainer.thumbnailCache) {
                        menu.tabContainer.thumbnailCache.diskCache.put(request.tab.hashCode(), image);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // no saved thumbnail for this tab
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        menu.thumbnailTask = null;
        menu.invalidate();
    }
}
