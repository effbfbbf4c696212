/*
 * Tests that a click on the address field puts the omnibar layout into editing mode, focuses the
 * field, shows the soft keyboard and hides the bottom navigation bar. Pressing enter through the
 * OmniBar's editor action loads the typed text and reverses each of these changes.
 */
package com.opera.android.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.opera.android.MiniActivity;
import com.opera.android.OmniBar;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.OmniMode;

/** The omnibar's editing mode: a tap on the address enters it, a load leaves it. */
@RunWith(AppTestRunner.class)
public class OmniLayoutTest {
    @Test
    public void tapEntersEditingAndLoadingLeavesIt() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        OmniLayout layout = (OmniLayout) activity.findViewById(R.id.omni_layout);
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The mode before editing is recorded rather than assumed, so the final check only
        // requires a return to it.
        int idle = layout.mode;
        assertFalse(field.hasFocus());

        field.performClick();
        Host.idle(500);
        assertEquals(OmniMode.EDITING, layout.mode);
        assertTrue(field.hasFocus());
        // Robolectric's shadow of the InputMethodManager reports whether the soft keyboard is
        // shown.
        assertTrue(shadowOf(input).isSoftInputVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation_bar).getVisibility());

        field.setText("example.com");
        // The enter key is delivered straight to OmniBar's editor listener with IME_NULL and an
        // ACTION_UP key event, as a hardware enter would arrive.
        omniBar.onEditorAction(field, EditorInfo.IME_NULL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle(500);
        assertEquals(idle, layout.mode);
        assertFalse(field.hasFocus());
        assertFalse(shadowOf(input).isSoftInputVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation_bar).getVisibility());
        // After the load, the field still holds the text exactly as typed.
        assertEquals("example.com", field.getText().toString());
    }
}
