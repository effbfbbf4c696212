/*
 * Shows one download as a list row. DownloadsAdapter inflates it, sets its adapter field, and then
 * calls bind and setExpanded for each position. onFinishInflate looks up the child views and wires
 * both buttons to onClick, which either opens the bound file or passes the download to the
 * adapter's delete listener.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.mini.R;

import unnamed.Download;
import unnamed.DownloadManager;
import unnamed.DownloadState;

/**
 * One row of the downloads list: the name, a progress bar and the state; expanded, the open and
 * delete buttons.
 */
public class DownloadView extends LinearLayout implements View.OnClickListener {
    /**
     * DownloadsAdapter sets this right after inflation, and onClick reads its deleteListener, so a
     * row created any other way needs it set first.
     */
    DownloadsAdapter adapter;
    /**
     * Holds the download last bound; DownloadsAdapter.findView matches rows by this reference.
     */
    Download download;
    private TextView titleView;
    private TextView statusView;
    private ProgressBar progressBar;
    private View buttons;

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.download_title);
        this.statusView = (TextView) findViewById(R.id.download_status);
        this.progressBar = (ProgressBar) findViewById(R.id.download_progress);
        this.buttons = findViewById(R.id.download_buttons);
        findViewById(R.id.open_button).setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);
    }

    final void bind(Download download) {
        this.download = download;
        this.titleView.setText(download.getTitle());
        // Scales the fraction to the bar's default 0 to 100 range, and the cast truncates; for
        // example, 0.456 becomes 45.
        this.progressBar.setProgress((int) (100.0 * download.getProgress()));
        int state = download.getState();
        // The bar is visible only for running or paused (stopped) downloads.
        this.progressBar.setVisibility(state == DownloadState.RUNNING || state == DownloadState.STOPPED ? VISIBLE : GONE);
        int status;
        if (state == DownloadState.RUNNING) {
            status = R.string.download_status_running;
        } else if (state == DownloadState.STOPPED) {
            status = R.string.download_status_paused;
        } else if (state == DownloadState.COMPLETED) {
            status = R.string.download_status_completed;
        } else {
            status = R.string.download_status_failed;
        }
        this.statusView.setText(status);
    }

    final void setExpanded(boolean expanded) {
        this.buttons.setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // A click that does not come from the open button comes from the delete button, the only
        // other view wired to this listener.
        if (view.getId() == R.id.open_button) {
            DownloadManager.openFile(this.download, getContext());
        } else if (this.adapter.deleteListener != null) {
            this.adapter.deleteListener.onItemDeleted(this.download);
        }
    }
}
