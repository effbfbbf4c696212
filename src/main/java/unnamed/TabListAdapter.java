/*
 * Builds the rows of one synced session's tab list. A row is reused only if it was built for the
 * fragment's current orientation; otherwise a portrait or landscape row is inflated. Each row then
 * shows the session tag, a shortened address taken from the tab's title field, and a letter icon
 * drawn by SyncedTabsFragment.createIconBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.sync.SyncedSessionTab;

final class TabListAdapter extends ArrayAdapter {
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View reusedView = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // The untagged Boolean records the orientation a row was inflated for; a row from the
            // other orientation is discarded and a new one inflated.
            if (tag != null && tag instanceof Boolean) {
                boolean viewPortrait = ((Boolean) tag).booleanValue();
                if (viewPortrait == owner.portrait) {
                    reusedView = convertView;
                }
            }
        }

        RelativeLayout layout = (RelativeLayout) reusedView;
        if (layout == null) {
            int layoutId = owner.portrait ? ResourceIds.synced_tab_row : ResourceIds.synced_tab_item_landscape;
            layout = (RelativeLayout) owner.inflater.inflate(layoutId, parent, false);

            if (owner.portrait) {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // Portrait rows get the height the fragment measured once.
                params.height = owner.rowHeight;
                layout.setLayoutParams(params);
            }

            layout.setTag(Boolean.valueOf(owner.portrait));
        }

        TextView titleView = ((TextView) layout.findViewById(IdRes.tab_title));
        TextView urlView = ((TextView) layout.findViewById(IdRes.tab_url));
        ImageView imageView = ((ImageView) layout.findViewById(IdRes.tab_icon));

        SyncedSessionTab tab = (SyncedSessionTab)getItem(position);
        // The keyed tag lets the fragment's click handlers find the tab for a row.
        layout.setTag(IdRes.tag_synced_tab, tab);

        titleView.setText(tab.sessionTag);

        String displayUrl = UrlUtils.stripWebPrefix(tab.title);
        // Drops a trailing slash only when it is the first slash: "host/" becomes "host", but
        // "host/a/" is kept.
        if (displayUrl.length() > 0 && displayUrl.indexOf('/') == displayUrl.length() - 1) {
            displayUrl = displayUrl.substring(0, displayUrl.length() - 1);
        }
        urlView.setText(displayUrl);

        int targetWidth = owner.iconSize;
        int targetHeight = owner.iconSize;

        Bitmap bitmap = SyncedTabsFragment.createIconBitmap(owner, tab.title, targetWidth, targetHeight);

        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        // The icon is square, sized to the fragment's icon size.
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        imageView.setImageDrawable(drawable);

        layout.setTag(IdRes.tag_item_flag, Boolean.valueOf(true));
        layout.setTag(IdRes.tag_item_marker, Boolean.valueOf(true));

        return layout;
    }

    public TabListAdapter(SyncedTabsFragment fragment, Context context, SyncedSessionTab[] tabs) {
        super(context, 0, tabs);
        owner = fragment;
    }

    final SyncedTabsFragment owner;
}
