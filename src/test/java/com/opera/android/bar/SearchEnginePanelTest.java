package com.opera.android.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.OmniBar;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.BarMode;
import unnamed.Host;
import unnamed.SearchEngineRegistry;
import unnamed.UserActions;

/**
 * The search engine button: it opens the engine panel in the bar's place (back closes it); the
 * engine tapped there becomes current, and typed text is searched with it.
 */
@RunWith(AppTestRunner.class)
public class SearchEnginePanelTest {
    @Test
    public void chosenEngineSearchesTypedText() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        ActionBar bar = (ActionBar) activity.findViewById(R.id.action_bar);
        View engineButton = activity.findViewById(R.id.search_engine_button);
        assertEquals("Web search", SearchEngineRegistry.getInstance().currentEngine.getName());
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();

        // On a phone the button shows while the address is edited.
        field.performClick();
        Host.idle(300);
        assertTrue(engineButton.isShown());
        engineButton.performClick();
        Host.idle(300);
        assertEquals(BarMode.SEARCH_ENGINES, bar.mode);
        assertEquals(View.GONE, activity.findViewById(R.id.omni_layout).getVisibility());
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.search_engine_list);
        assertTrue(((View) list.getParent()).isShown());
        assertTrue(row(list, "Web search").isSelected());
        assertFalse(row(list, "Encyclopedia").isSelected());

        // Back closes the panel and leaves the engine as it was.
        UserActions.back(activity);
        assertEquals(BarMode.NORMAL, bar.mode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.omni_layout).getVisibility());
        assertFalse(((View) list.getParent()).isShown());

        // A tap on an engine makes it current and closes the panel.
        engineButton.performClick();
        Host.idle(300);
        row(list, "Encyclopedia").performClick();
        Host.idle(300);
        assertEquals("Encyclopedia", SearchEngineRegistry.getInstance().currentEngine.getName());
        assertEquals(BarMode.NORMAL, bar.mode);

        UserActions.load(activity, "green tea");
        BrowserFragment tabs = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_fragment);
        assertEquals("https://encyclopedia.example.org/search?q=green+tea", tabs.getActiveTab().getUrl());

        // The chosen engine stays chosen once its page has loaded.
        UserActions.load(activity, "silver needle");
        assertEquals("https://encyclopedia.example.org/search?q=silver+needle", tabs.getActiveTab().getUrl());
    }

    @Test
    public void longPressPanelOpensAgainAfterTheBackKeyClosesIt() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/one");
        UserActions.load(activity, "http://example.com/two");

        // The panel lists the engines that are not built in (here none); back closes it and the
        // page stays where it is, each time it is opened while the address is edited.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.url_field).performClick();
            Host.idle(300);
            assertTrue(activity.findViewById(R.id.search_engine_button).performLongClick());
            Host.idle(500);
            View panel = (View) activity.findViewById(R.id.menu_items).getParent();
            assertTrue(panel.isShown());
            UserActions.back(activity);
            Host.idle(500);
            assertEquals(View.GONE, panel.getVisibility());
        }
        BrowserFragment tabs = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_fragment);
        assertEquals("http://example.com/two", tabs.getActiveTab().getUrl());
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.search_engine_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }
}
