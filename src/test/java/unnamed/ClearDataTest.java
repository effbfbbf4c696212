package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Clear data, from the settings screen's button through its dialog: the session (visited
 * pages, the feed's cookies), the tabs data (recently closed pages) and the permissions (the
 * allow and deny lists, with a new installation id shown at once) are cleared.
 */
@RunWith(AppTestRunner.class)
public class ClearDataTest {
    @Test
    public void clearDataInTheBrowserLeavesTheHistoryEmptyAndReloadsNothing() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://pages.example/a");
        Tab behind = activity.tabManager.getActiveTab();
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        activity.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(500);
        UserActions.load(activity, "http://pages.example/b");
        assertEquals(2, HistoryStore.getInstance().query("pages").size());
        // A feed cookie, a closed page and a permission besides.
        DiscoverManager.cookieStore.addCookie(new BasicClientCookie("sid", "1"));
        MenuController.ensureLoaded();
        MenuController.instance.recentItems.add(new MenuAction(MenuController.instance, "A", "http://pages.example/a"));
        SettingsManager settings = App.getSettings();
        settings.putStringSet("geolocation_allow_list", Collections.singleton("pages.example"));
        String oldId = settings.getString("installation_id");

        UserActions.menu(activity, R.id.menu_settings);
        activity.findViewById(R.id.settings_clear_browsing_data).performClick();
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((CheckBox) dialog.findViewById(R.id.clear_tabs_check_box)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.clear_permissions_check_box)).setChecked(true);
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(1000);

        // The page shown is not loaded again into the cleared history, the one behind is not
        // marked for loading again.
        assertTrue(HistoryStore.getInstance().query("pages").isEmpty());
        assertFalse(((BrowserTab) behind).dirty);
        assertEquals("http://pages.example/b", activity.tabManager.getActiveTab().getUrl());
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
    }
}
