/*
 * Feeds the download manager's list to a ListView. getCount and getItem read manager.downloads
 * directly, and getView reuses or inflates DownloadView rows, binds each one and expands only the
 * row whose download is expandedItem. start registers with the EventBus and refreshes the list,
 * and stop unregisters. Between those calls, each state, pause, progress or removal event calls
 * notifyDataSetChanged so that the rows rebind.
 */
package com.opera.android.downloads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.mini.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.Download;
import unnamed.DownloadManager;
import unnamed.DownloadPauseEvent;
import unnamed.DownloadProgressEvent;
import unnamed.DownloadRemovedEvent;
import unnamed.DownloadStateEvent;
import unnamed.EventBus;
import unnamed.ItemDeleteListener;

/**
 * Rows for the download manager's downloads, one DownloadView each. One row at a time may be
 * expanded (expandedItem) to show its buttons. While started it follows the downloads' events.
 */
public class DownloadsAdapter extends BaseAdapter {
    private final DownloadManager manager;
    /**
     * Rows are added here on inflation and never removed. findView searches them by the download
     * each row is bound to now.
     */
    private final List<DownloadView> views = new ArrayList<DownloadView>();
    public Download expandedItem;
    public ItemDeleteListener deleteListener;
    /**
     * Guards start and stop so the adapter registers with the bus at most once and unregisters
     * only while registered.
     */
    private boolean started;

    public DownloadsAdapter(DownloadManager manager) {
        this.manager = manager;
    }

    final void start() {
        if (!this.started) {
            this.started = true;
            EventBus.register(this);
            // Refreshes at once, because events posted while the adapter was stopped were not
            // received.
            notifyDataSetChanged();
        }
    }

    final void stop() {
        if (this.started) {
            this.started = false;
            EventBus.unregister(this);
        }
    }

    @Subscribe
    public final void onStateChanged(DownloadStateEvent event) {
        notifyDataSetChanged();
    }

    @Subscribe
    public final void onPaused(DownloadPauseEvent event) {
        notifyDataSetChanged();
    }

    @Subscribe
    public final void onProgress(DownloadProgressEvent event) {
        notifyDataSetChanged();
    }

    @Subscribe
    public final void onRemoved(DownloadRemovedEvent event) {
        // Clears the expansion when the expanded download is removed, so expandedItem does not
        // keep holding a removed download.
        if (event.download == this.expandedItem) {
            this.expandedItem = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.manager.downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return this.manager.downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when downloads before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being null or a row this adapter inflated from
        // download_item.
        DownloadView view = (DownloadView) convertView;
        if (view == null) {
            view = (DownloadView) LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
            view.adapter = this;
            this.views.add(view);
        }
        Download download = (Download) getItem(position);
        view.bind(download);
        // Expansion is matched by identity with expandedItem, so it follows the download as
        // positions shift.
        view.setExpanded(download == this.expandedItem);
        return view;
    }

    /**
     * The row now showing the download, or null when none does.
     */
    public final DownloadView findView(Download download) {
        for (DownloadView view : this.views) {
            if (view.download == download) {
                return view;
            }
        }
        return null;
    }

    public final void setExpanded(DownloadView view, boolean expanded) {
        if (view != null) {
            view.setExpanded(expanded);
        }
    }
}
