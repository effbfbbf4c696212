/*
 * Panel listing tabs synced from other devices: onCreateView builds a ViewPager with one page per
 * session, or an empty-state view when there are none. It measures one row so portrait rows share
 * a height, and createIconBitmap draws letter icons for tabs by reusing one canvas, paint and
 * rectangle held by the fragment. A tab click opens the tab's address in the current tab and
 * closes the panel; a long click shows a menu handled by TabMenuCallback. Orientation changes
 * refresh every live tab list, so rows are rebuilt for the new layout.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.SpacingPagerTabStrip;
import com.opera.android.op.GURL;
import com.opera.android.op.OpURLColorTable;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SyncedTabsFragment extends PanelFragment implements  AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public SyncedTabsFragment() {
        super(ResourceIds.synced_tabs_title);
    }

    /**
     * Draws a square tile centered in a width-by-height bitmap, with the first letter of the URL
     * on it. The shared canvas, paint and bounds are overwritten on each call, so each call must
     * finish before the next begins.
     */
    static Bitmap createIconBitmap(SyncedTabsFragment fragment, String url, int width, int height) {
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        // The tile's side is twice the smaller half-size: 40 by 30 gives radius 15 and a 30-pixel
        // square.
        float minRadius = Math.min(halfWidth, halfHeight);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        fragment.canvas.setBitmap(bitmap);

        GURL gurl = new GURL(url);
        OpURLColorTable.ColorResult colorResult = fragment.colorTable.LookupColorForUrl(gurl);

        int bgColor = ((int) colorResult.getBackground_color());
        int fgColor = ((int) colorResult.getForeground_color());

        // Unless the background is opaque white, the two colors swap, so the tile takes the
        // table's background and the letter its foreground; on white, the tile takes the
        // foreground and the letter is white.
        if (bgColor != 0xFFFFFFFF) {
            int previousBg = bgColor;
            bgColor = fgColor;
            fgColor = previousBg;
        }

        fragment.textPaint.setColor(fgColor);
        fragment.bounds.set(((int) halfWidth), ((int) halfHeight), ((int) (halfWidth + 2.0f * minRadius)), ((int) (halfHeight + 2.0f * minRadius)));
        // After the offset, the rectangle runs from half-size minus radius to half-size plus
        // radius: 40 by 30 gives (5, 0, 35, 30).
        fragment.bounds.offset(-((int) minRadius), -((int) minRadius));
        fragment.canvas.drawRect(fragment.bounds, fragment.textPaint);

        fragment.textPaint.setTextSize(height * 0.6f);
        fragment.textPaint.setColor(bgColor);

        String charStr = UrlUtils.stripWebPrefix(url);
        // An empty stripped URL shows "-"; otherwise its first character is uppercased.
        charStr = TextUtils.isEmpty(charStr) ? "-" : charStr.substring(0, 1).toUpperCase();
        fragment.textPaint.getTextBounds(charStr, 0, charStr.length(), fragment.bounds);

        float textCenterX = fragment.bounds.left + fragment.bounds.width() / 2.0f;
        float textCenterY = fragment.bounds.top + fragment.bounds.height() / 2.0f;
        // getTextBounds measures the glyph relative to the baseline origin, so subtracting its
        // center from the bitmap center puts the glyph's box in the middle of the tile.
        fragment.canvas.drawText(charStr, halfWidth - textCenterX, halfHeight - textCenterY, fragment.textPaint);

        return bitmap;
    }

    private static String tabTitle(SyncedSessionTab tab) {
        // Prefers the tab's url and falls back to its title when the url is empty.
        return TextUtils.isEmpty(tab.url) ? tab.title : tab.url;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        iconSize = getResources().getDimensionPixelSize(Dimens.synced_tab_icon_size);
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        this.inflater = LayoutInflater.from(getActivity());

        View tempHolder = this.inflater.inflate(ResourceIds.synced_tab_row, content, false);
        // Measuring with unspecified specs gives the row's natural height, which TabListAdapter
        // applies to portrait rows.
        tempHolder.measure(0, 0);
        rowHeight = tempHolder.getMeasuredHeight();

        SyncedSession[] sessions = UiUtils.getSyncedSessions();
        // A null or empty session array shows the empty-state view instead of a pager.
        if (sessions != null && sessions.length > 0) {
            SessionPagerAdapter pagerAdapter = new SessionPagerAdapter(this, sessions);

            int viewPagerId = UiUtils.resolveLayout(ResourceIds.synced_tabs_pager);

            ViewPager viewPager = (ViewPager) inflater.inflate(viewPagerId, content, false);
            viewPager.setAdapter(pagerAdapter);
            content.addView(viewPager);

            SpacingPagerTabStrip strip = (SpacingPagerTabStrip) viewPager.findViewById(IdRes.pager_tab_strip);
            // The tab strip is styled only if the pager layout contains one.
            if (strip != null) {
                strip.setTabIndicatorColorResource(UiUtils.tab_indicator_color);
                // The inactive alpha is stored as a percentage, so 60 becomes 0.6.
                strip.setNonPrimaryAlpha(getResources().getInteger(UiUtils.tab_strip_inactive_alpha) / 100.0f);
                strip.setTextColor(getResources().getColor(UiUtils.tab_strip_text_color));
                strip.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(Dimens.tab_strip_text_size));
                strip.setTextSpacing(getResources().getDimensionPixelSize(Dimens.tab_strip_text_spacing));
            }
        } else {
            EmptyViewBuilder.create(ResourceIds.synced_tabs_empty_title, ResourceIds.synced_tabs_empty_message, ResourceIds.synced_tabs_empty_icon).inflate(content).setVisibility(View.VISIBLE);
        }

        return root;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Hiding always reaches the superclass; showing reaches it only when hideActiveDialog
        // returns false.
        if (!visible || !(((BrowserActivity) getActivity()).hideActiveDialog())) {
            super.onVisibilityChanged(visible);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only a real switch between portrait and non-portrait refreshes the lists; each
        // notifyDataSetChanged makes TabListAdapter drop rows built for the old orientation.
        if (isPortrait != portrait) {
            portrait = isPortrait;
            Iterator iterator = adapters.iterator();
            while (iterator.hasNext()) {
                BaseAdapter adapter = (BaseAdapter) iterator.next();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows carry their tab under tag_synced_tab, set by TabListAdapter.
        SyncedSessionTab tab = (SyncedSessionTab) view.getTag(IdRes.tag_synced_tab);
        LoadRequestBuilder builder = LoadRequest.builder(tabTitle(tab));
        builder.loadMode = ActionMode.CURRENT_TAB;
        builder.type = AnimationType.SYNCED_TAB;
        builder.submit();

        close();
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        SyncedSessionTab tab = (SyncedSessionTab) view.getTag(IdRes.tag_synced_tab);
        String urlString = tabTitle(tab);

        int[] menuItems = {
                ResourceIds.menu_open_tab,
                ResourceIds.menu_copy_link
        };

        // The menu callback receives the same string a click would load.
        TabMenuCallback menuCallback = new TabMenuCallback(this, urlString);
        UiUtils.showPopupMenu(view, getActivity(), menuItems, menuCallback);

        return true;
    }

    /**
     * Orientation last applied to rows, compared against each reused row's Boolean tag.
     */
    boolean portrait;

    int iconSize;

    LayoutInflater inflater;

    final Rect bounds = new Rect();

    final Canvas canvas = new Canvas();

    final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    int rowHeight;

    /**
     * Live TabListAdapters, one per instantiated pager page.
     */
    final List adapters = new ArrayList();

    final OpURLColorTable colorTable = new OpURLColorTable(new byte[0], 0);
}
