package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.opera.android.op.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings model: a choice is stored as its 1-based constant minus one and read back as
 * the constant, also by the next start; a change posts the event its listeners act on; the
 * installation id is made once and kept.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    @Test
    public void choiceIsStoredAsIndexAndReadBackAfterRestart() throws Exception {
        Host.runUntil(2);
        SettingsManager settings = App.getSettings();
        // Defaults: cookies on, new tabs in the foreground, the start page with all sections.
        assertEquals(CookiePolicy.ENABLED, settings.getAcceptCookies());
        assertEquals(TabDisposition.FOREGROUND, settings.getTabDisposition());
        assertEquals(StartPageTabs.ALL, settings.getStartPageTabs());

        // A radio dialog writes the row's index, as RadioSettingFragment.onPause does.
        settings.putInt2("app_layout", AppLayout.TABLET - 1);
        settings.putInt2("fullscreen", FullscreenMode.OFF - 1);
        assertEquals(AppLayout.TABLET - 1,
                AppServices.getPreferences(PrefFile.SETTINGS).getInt("app_layout", -1));
        assertEquals(AppLayout.TABLET, settings.getAppLayout());
        assertEquals(FullscreenMode.OFF, settings.getFullscreen());

        // The next start reads the same file.
        SettingsManager next = new SettingsManager();
        next.initialize();
        assertEquals(AppLayout.TABLET, next.getAppLayout());
        assertEquals(FullscreenMode.OFF, next.getFullscreenMode());
    }

    @Test
    public void changePostsTheKeyOnceAndFeedsFollowIt() throws Exception {
        // The favorites model registers its feeds receiver when the library is loaded.
        Host.runUntil(2 | 8192 | 32768);
        Host.idle(200);
        Favorites favorites = Favorites.instance();
        assertTrue(favorites.IsLoaded());
        assertTrue(favorites.local_root().IndexOf(favorites.feeds()) >= 0);

        final List<String> keys = Collections.synchronizedList(new ArrayList<String>());
        EventBus.register(new Object() {
            @com.squareup.otto.Subscribe
            public void onSetting(NamedKey key) {
                keys.add(key.name);
            }
        });
        SettingsManager settings = App.getSettings();
        settings.putInt2("feeds", FeedsMode.FEEDS_OFF - 1);
        settings.putInt2("feeds", FeedsMode.FEEDS_OFF - 1);
        assertEquals(Collections.singletonList("feeds"), keys);
        assertTrue(settings.isFeedsDisabled());
        assertTrue(favorites.local_root().IndexOf(favorites.feeds()) < 0);

        settings.putInt2("feeds", FeedsMode.FEEDS_ON - 1);
        assertFalse(settings.isFeedsDisabled());
        assertTrue(favorites.local_root().IndexOf(favorites.feeds()) >= 0);
    }

    @Test
    public void installationIdIsMadeOnceAndKept() throws Exception {
        Host.runUntil(2);
        String id = App.getSettings().getString("installation_id");
        assertTrue(id, id.matches("[0-9a-f]{2} [0-9a-f]{2} [0-9a-f]{2}"));
        SettingsManager next = new SettingsManager();
        next.initialize();
        assertEquals(id, next.getString("installation_id"));
        // A new one replaces it (clearing permissions asks for one).
        String fresh = next.generateInstallationId();
        assertEquals(fresh, App.getSettings().getString("installation_id"));
        assertNotEquals(id, fresh);
    }
}
