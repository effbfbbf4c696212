package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Settings as the user drives them in the browser: the main menu opens the settings
 * screen, a choice row's dialog stores the picked option and the browser follows it, a checkbox
 * stores its value and coming back to a changed page setting says so, the info rows open their
 * pages in tabs and the installation id row shows the hidden referrer rows on the seventh tap; the
 * start page's categories grid and country picker store theirs.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreenTest {
    private ActivityController<MiniActivity> controller;

    /** Starts the browser and opens the settings screen from the main menu. */
    private MiniSettingsFragment openSettings() throws InterruptedException {
        controller = Host.startBrowser();
        return settingsFromMenu();
    }

    /** The menu key opens the main menu, and its settings item the settings screen. */
    private MiniSettingsFragment settingsFromMenu() throws InterruptedException {
        MiniActivity activity = controller.get();
        UserActions.menu(activity, R.id.menu_settings);
        return (MiniSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.mainFragmentContainer);
    }

    /** Clicks a choice row and, in the dialog it opens, the option of that stored index. */
    private void choose(MiniSettingsFragment settings, int row, int index) throws InterruptedException {
        settings.getView().findViewById(row).performClick();
        Host.idle(300);
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewWithTag(index).performClick();
        Host.idle(300);
        assertNull(settings.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void menuOpensSettingsWithItsRows() throws Exception {
        MiniSettingsFragment settings = openSettings();
        assertNotNull(settings);
        assertTrue(settings.isResumed());
        View root = settings.getView();
        for (int id : new int[] {R.id.settings_cookies, R.id.settings_app_layout, R.id.settings_text_wrap,
                R.id.settings_faq, R.id.settings_installation_id, R.id.settings_clear_browsing_data}) {
            assertTrue(root.findViewById(id).isShown());
        }
        // The back button leaves the screen again.
        root.findViewById(Ids.back_button).performClick();
        Host.idle(500);
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer));
    }

    @Test
    public void choiceDialogStoresTheOptionAndTheBrowserFollows() throws Exception {
        MiniSettingsFragment settings = openSettings();
        BrowserActivity activity = controller.get();
        // A web page in a tab that goes to the background.
        Tab page = activity.tabManager.getActiveTab();
        UserActions.load(activity, "http://example.com/page");
        activity.openNewTab();
        Host.idle(500);
        assertFalse(((BrowserTab) page).dirty);

        choose(settings, R.id.settings_app_layout, AppLayout.TABLET - 1);
        assertEquals(AppLayout.TABLET, App.getSettings().getAppLayout());
        // A phone-sized screen keeps the phone's bars: no tab bar over the omnibar.
        assertNull(activity.tabBar);
        // The layout does not change how pages show, so no page loads again; the text size does,
        // and every tab takes it: the one in the background on its next showing.
        assertFalse(((BrowserTab) page).dirty);
        choose(settings, R.id.settings_obml_text_size, TextSize.LARGE.ordinal());
        assertTrue(((BrowserTab) page).dirty);

        choose(settings, R.id.settings_fullscreen, FullscreenMode.ON - 1);
        assertEquals(FullscreenMode.ON, App.getSettings().getFullscreenMode());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        choose(settings, R.id.settings_fullscreen, FullscreenMode.OFF - 1);
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void checkboxStoresItsValueAndComingBackToastsTheChange() throws Exception {
        MiniSettingsFragment settings = openSettings();
        View wrap = settings.getView().findViewById(R.id.settings_text_wrap);
        boolean before = App.getSettings().getBoolean("text_wrap");
        View stats = settings.getView().findViewById(R.id.settings_ga_usage_statistics);
        boolean statsBefore = App.getSettings().getBoolean("ga_usage_statistics");
        // A setting that pages do not read: no toast on coming back.
        stats.performClick();
        assertEquals(!statsBefore, App.getSettings().getBoolean("ga_usage_statistics"));
        controller.pause().stop().restart().start().resume();
        Host.idle(300);
        String changed = controller.get().getString(ResourceIds.settingUnavailable);
        assertFalse(ShadowToast.showedToast(changed));

        wrap.performClick();
        assertEquals(!before, App.getSettings().getBoolean("text_wrap"));
        controller.pause().stop().restart().start().resume();
        Host.idle(300);
        assertTrue(ShadowToast.showedToast(changed));
        assertEquals("Pages reload to show the new setting.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoRowsOpenTheirPagesInNewTabs() throws Exception {
        MiniSettingsFragment settings = openSettings();
        BrowserActivity activity = controller.get();
        settings.getView().findViewById(R.id.settings_faq).performClick();
        Host.idle(500);
        // The settings screen closes and the page opens in a new tab in front.
        assertNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer));
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("http://www.example/help/android", activity.tabManager.getActiveTab().getUrl());

        // The problem report names the app's version and build (a release names four parts), and
        // the device.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .versionName = "8.1.2.345";
        settings = settingsFromMenu();
        settings.getView().findViewById(R.id.settings_report_problem).performClick();
        Host.idle(500);
        String url = activity.tabManager.getActiveTab().getUrl();
        assertEquals(3, activity.tabManager.getTabCount());
        assertEquals("https://bugs.example/wizard/mobile?pl=Android&v=8.1&build=2.345&mo="
                + Uri.encode(Build.MODEL), url);
    }

    @Test
    public void seventhTapOnTheInstallationIdShowsTheReferrer() throws Exception {
        App.getSettings().putString("install_referrer", "utm_source%3Dstore%26utm_campaign%3Dspring");
        MiniSettingsFragment settings = openSettings();
        View root = settings.getView();
        View id = root.findViewById(R.id.settings_installation_id);
        for (int i = 0; i < 6; i++) {
            id.performClick();
        }
        assertEquals(View.GONE, root.findViewById(ViewIds.referrerSourceButton).getVisibility());
        id.performClick();
        ViewGroup source = (ViewGroup) root.findViewById(ViewIds.referrerSourceButton);
        assertTrue(source.isShown());
        assertEquals("store", ((TextView) source.getChildAt(1)).getText().toString());
        assertTrue(root.findViewById(ViewIds.referrerCampaignButton).isShown());

        // The debug commands typed into the address field now work.
        root.findViewById(Ids.back_button).performClick();
        Host.idle(500);
        UserActions.load(controller.get(), "opera:debug");
        assertTrue(DebugFlags.enabled);
    }

    @Test
    public void seventhTapWithAReferrerThatCannotBeDecodedShowsNoReferrerRows() throws Exception {
        App.getSettings().putString("install_referrer", "utm_source%3Dstore%zz");
        View root = openSettings().getView();
        for (int i = 0; i < 7; i++) {
            root.findViewById(R.id.settings_installation_id).performClick();
        }
        assertEquals(View.GONE, root.findViewById(ViewIds.referrerSourceButton).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds.referrerCampaignButton).getVisibility());
    }

    @Test
    public void networkTestShowsTheConnectionState() throws Exception {
        MiniSettingsFragment settings = openSettings();
        BrowserActivity activity = controller.get();
        Host.network(null);
        settings.getView().findViewById(R.id.settings_network_test).performClick();
        Host.idle(500);
        assertNull(UserActions.screen(activity));
        Tab tab = activity.tabManager.getActiveTab();
        assertEquals("operaui://test", tab.getUrl());
        TextView page = (TextView) tab.getContent().getView();
        assertTrue(page.isShown());
        assertEquals(activity.getString(R.string.network_test_disconnected), page.getText().toString());

        // With the network back, the test opened again says so.
        UserActions.back(activity);
        Host.network(ConnectivityManager.TYPE_WIFI);
        settingsFromMenu().getView().findViewById(R.id.settings_network_test).performClick();
        Host.idle(500);
        page = (TextView) activity.tabManager.getActiveTab().getContent().getView();
        assertEquals(activity.getString(R.string.network_test_connected), page.getText().toString());
    }

    @Test
    public void categoriesGridAndCountryPickerStoreTheirSettings() throws Exception {
        controller = Host.startBrowser();
        BrowserActivity activity = controller.get();
        // The start page's feed section opens the categories grid.
        activity.findViewById(IdRes.categoryGridButton).performClick();
        Host.idle(500);
        CategoryGridFragment grid = (CategoryGridFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.mainFragmentContainer);
        GridView categories = (GridView) grid.getView().findViewById(ViewIds.categoryGrid);
        // The feed's front page ("top") is always in; the other categories are listed.
        assertEquals(1, categories.getAdapter().getCount());
        View science = categories.getChildAt(0);
        assertEquals("science", ((NavigationTarget) science.getTag()).name);
        // A tap takes the category out of the feed, a second one puts it back.
        categories.performItemClick(science, 0, 0);
        assertEquals(Collections.singleton("science"), App.getSettings().getStringSet("discover_removed_category_list"));

        // The country row shows the edition of the device's country (en-US) and opens the
        // picker; the second edition of a country is told apart by its language.
        View country = grid.getView().findViewById(ViewIds.countryButton);
        assertTrue(country.isEnabled());
        assertEquals("United States", ((TextView) ((ViewGroup) country).getChildAt(1)).getText().toString());
        // The app goes to the background and comes back with the grid still on screen.
        controller.pause().stop().restart().start().resume();
        Host.idle(300);
        country.performClick();
        Host.idle(300);
        CountryPickerDialog picker = (CountryPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        picker.getView().findViewWithTag(new CountryOption("in", "hi")).performClick();
        Host.idle(300);
        assertEquals("in", App.getSettings().getString("discover_selected_country"));
        assertEquals("hi", App.getSettings().getString("discover_selected_language"));
        assertEquals("India - Hindi", ((TextView) ((ViewGroup) country).getChildAt(1)).getText().toString());

        categories.performItemClick(science, 0, 0);
        assertTrue(App.getSettings().getStringSet("discover_removed_category_list").isEmpty());
    }

    @Test
    public void settingsScreenShowsTheSyncIconInsideTheAvatarCircle() throws Exception {
        MiniSettingsFragment settings = openSettings();
        View avatar = settings.getView().findViewById(ViewIds.syncAvatar);
        assertTrue(avatar.isShown());
        Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));
        // The middle of the white circle shows the sync icon.
        Bitmap icon = BitmapFactory.decodeResource(avatar.getResources(), R.drawable.sync_avatar_icon);
        assertTrue(icon.getPixel(0, 0) != Color.WHITE);
        assertEquals(icon.getPixel(0, 0), shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }
}
