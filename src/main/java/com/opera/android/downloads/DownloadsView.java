/*
 * Hosts the downloads ListView and ties its adapter to the window lifecycle. onFinishInflate
 * builds a DownloadsAdapter over the app's download manager and installs a
 * DownloadItemClickListener. Attaching the view starts the adapter's event subscription and
 * detaching stops it, so the list follows download events only while attached.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.opera.android.mini.R;

import unnamed.AppServices;
import unnamed.DownloadItemClickListener;

/**
 * The downloads list: a ListView over the download manager's downloads. A tap on a row expands it.
 */
public class DownloadsView extends FrameLayout {
    public ListView listView;
    public DownloadsAdapter adapter;

    public DownloadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ListView listViewOf(DownloadsView view) {
        return view.listView;
    }

    public static DownloadsAdapter adapterOf(DownloadsView view) {
        return view.adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.listView = (ListView) findViewById(R.id.downloads_list);
        // The adapter exists only after inflation, so the attach and detach callbacks depend on
        // onFinishInflate having run first.
        this.adapter = new DownloadsAdapter(AppServices.getDownloadManager());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.adapter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super.onDetachedFromWindow unregisters the adapter from the bus as the
        // view leaves the window.
        this.adapter.stop();
        super.onDetachedFromWindow();
    }
}
