package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.ButtonMode;
import unnamed.ButtonState;
import unnamed.Host;
import unnamed.Tab;
import unnamed.UserActions;

/**
 * The omnibar's own buttons and field: the action button stops a load or reloads the page, the
 * mode button clears the text while editing, and a paste loses a leading "javascript:".
 */
@RunWith(AppTestRunner.class)
public class OmniBarButtonsTest {
    @Test
    public void actionButtonStopsOrReloadsAndModeButtonClears() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        View action = omniBar.findViewById(R.id.toolbar_action_button);
        Tab tab = ((BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_fragment))
                .getActiveTab();
        UserActions.submit(activity, "http://example.com/page");

        // While the page loads the button stops it.
        for (int i = 0; i < 50 && omniBar.buttonState != ButtonState.STOP; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Stop", action.getContentDescription());
        action.performClick();
        assertFalse(tab.isLoading());
        Host.idle(500);
        assertEquals("Reload", action.getContentDescription());

        // Once loaded it reloads the page.
        action.performClick();
        for (int i = 0; i < 50 && !tab.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        Host.idle(500);
        assertFalse(tab.isLoading());
        assertEquals("http://example.com/page", tab.getUrl());

        // While editing, the mode button clears typed text.
        EditText field = omniBar.getUrlField();
        field.performClick();
        field.setText("green tea");
        Host.idle(300);
        assertEquals(ButtonMode.CLEAR, omniBar.buttonMode);
        omniBar.findViewById(R.id.omnibar_menu_button).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void pastedTextLosesLeadingJavascriptScheme() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        EditText field = ((OmniBar) activity.findViewById(R.id.omni_bar)).getUrlField();
        field.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, " JavaScript: javascript:alert(1)"));
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("alert(1)", field.getText().toString());

        // Text that is no script is pasted as it is, after what is there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "/javascript:x"));
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("alert(1)/javascript:x", field.getText().toString());
    }
}
