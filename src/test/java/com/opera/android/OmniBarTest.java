package com.opera.android;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.Tab;

/** The omnibar: what the user types there loads in the active tab. */
@RunWith(AppTestRunner.class)
public class OmniBarTest {
    @Test
    public void typedUrlLoadsInTheActiveTab() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText("http://example.com/page");
        omniBar.onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle(500);

        // The page reported its URL, title and the end of the load; the omnibar shows the URL.
        BrowserFragment tabs = (BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.browser_fragment);
        Tab tab = tabs.getActiveTab();
        assertEquals(1, tabs.getTabCount());
        assertEquals("http://example.com/page", tab.getUrl());
        assertEquals("example.com", tab.getTitle());
        assertEquals(false, tab.isLoading());
        assertEquals("example.com/page", field.getText().toString());
    }
}
