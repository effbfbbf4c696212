package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/**
 * Clear data, from the settings screen's button through its dialog: the session (visited
 * pages, the feed's cookies), the tabs data (recently closed pages) and the permissions (the
 * allow and deny lists, with a new installation id shown at once) are cleared.
 */
@RunWith(AppTestRunner.class)
public class ClearDataTest {
    @Test
    public void clearDataEmptiesSessionTabsAndPermissions() throws Exception {
        Host.runUntil(2 | 16384);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // What the browser activity sets up first (search engines, history), and the feed.
        UiUtils.initialize(activity);
        DiscoverManager.init(activity, new File(activity.getCacheDir(), "discover"));
        DiscoverManager.attach(activity);
        // What the browser has by now: a visited page, a feed cookie, a closed page, a permission.
        EventBus.post(new UrlChangedEvent(null, "http://pages.example/a", null));
        assertEquals(1, HistoryStore.getInstance().query("pages").size());
        DiscoverManager.cookieStore.addCookie(new BasicClientCookie("sid", "1"));
        MenuController.ensureLoaded();
        MenuController.instance.recentItems.add(new MenuAction(MenuController.instance, "A", "http://pages.example/a"));
        SettingsManager settings = App.getSettings();
        settings.putStringSet("geolocation_allow_list", Collections.singleton("pages.example"));
        String oldId = settings.getString("installation_id");

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MiniSettingsFragment()).commitNow();
        Host.idle(100);
        activity.findViewById(R.id.settings_clear_browsing_data).performClick();
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((CheckBox) dialog.findViewById(R.id.clear_tabs_check_box)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.clear_permissions_check_box)).setChecked(true);
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(100);

        assertTrue(HistoryStore.getInstance().query("pages").isEmpty());
        assertTrue(DiscoverManager.cookieStore.getCookies().isEmpty());
        MenuController.instance = null;
        assertTrue(MenuController.isEmpty());
        assertTrue(settings.getStringSet("geolocation_allow_list").isEmpty());
        String newId = settings.getString("installation_id");
        assertNotEquals(oldId, newId);
        // The installation id row shows the new id: its status line.
        TextView status = (TextView) ((ViewGroup) activity.findViewById(R.id.settings_installation_id)).getChildAt(1);
        assertEquals(newId, status.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        DiscoverManager.detach(activity);
    }

    @Test
    public void clearDataInTheBrowserLeavesTheHistoryEmptyAndReloadsNothing() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://pages.example/a");
        Tab behind = activity.tabManager.getActiveTab();
        activity.openNewTab();
        Host.idle(500);
        UserActions.load(activity, "http://pages.example/b");
        assertEquals(2, HistoryStore.getInstance().query("pages").size());

        UserActions.menu(activity, R.id.menu_settings);
        activity.findViewById(R.id.settings_clear_browsing_data).performClick();
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.clear_tabs_check_box)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.clear_permissions_check_box)).setChecked(true);
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(1000);

        // The page shown is not loaded again into the cleared history, the one behind is not
        // marked for loading again.
        assertTrue(HistoryStore.getInstance().query("pages").isEmpty());
        assertFalse(((BrowserTab) behind).dirty);
        assertEquals("http://pages.example/b", activity.tabManager.getActiveTab().getUrl());
    }
}
