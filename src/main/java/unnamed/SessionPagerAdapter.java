/*
 * Pages the synced sessions in a ViewPager, one page per session, titled by its device name. Each
 * page shows the session's last update time and a list of its tabs. The page's TabListAdapter
 * joins the fragment's adapters list when the page is built and leaves it when the page is
 * destroyed, so orientation changes refresh only live lists. The fragment handles the list's
 * clicks and long clicks.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.sync.SyncedSession;

final class SessionPagerAdapter extends PagerAdapter {

    public SessionPagerAdapter(SyncedTabsFragment fragment, SyncedSession[] sessions) {
        owner = fragment;
        this.sessions = sessions;
        // The count is taken once from the array, so the pager shows exactly as many pages as
        // sessions passed in.
        count = this.sessions.length;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return sessions[position].deviceName;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = owner.inflater.inflate(ResourceIds.synced_session_page, container, false);
        // The inflated page is added to the container and returned as its own page key, which is
        // why isViewFromObject compares by identity.
        container.addView(page);

        SyncedSession session = sessions[position];

        TextView lastSyncLabel = (TextView) page.findViewById(IdRes.session_updated);
        lastSyncLabel.setText(container.getContext().getResources().getString(ResourceIds.synced_session_updated, UiUtils.formatTimestamp(session.lastModified)));

        ListView tabList = (ListView) page.findViewById(IdRes.tab_list);
        TabListAdapter tabAdapter = new TabListAdapter(owner, owner.getActivity(), UiUtils.getTabs(session));
        tabList.setAdapter(tabAdapter);
        owner.adapters.add(tabAdapter);
        tabList.setOnItemClickListener(owner);
        tabList.setOnItemLongClickListener(owner);

        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        View theView = ((View) view);
        ListView list = (ListView) theView.findViewById(IdRes.tab_list);
        // The page's adapter is found through its list, matching the one instantiateItem added.
        owner.adapters.remove(list.getAdapter());
        container.removeView((ViewGroup) view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private final SyncedSession[] sessions;

    final SyncedTabsFragment owner;

    private final int count;
}
