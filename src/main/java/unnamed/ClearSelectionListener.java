package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class ClearSelectionListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ClearSelectionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The positive button (-1) restarts every stopped download with start(false) and shows the
     * splash overlay; other buttons only dismiss.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            for (Download download : (List<Download>) AppServices.getDownloadManager().downloads) {
                if (download.isStopped()) {
                    download.start(false);
                }
            }
            this.activity.showSplashOverlay(true);
        } else {
            BrowserActivity browserActivity = this.activity;
        }
        dialog.dismiss();
    }
}
