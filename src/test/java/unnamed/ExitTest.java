package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Leaving the browser from the main menu's Exit: with tabs open it asks first (confirmExit);
 * Cancel keeps the browser, Exit fades it out, finishes it and its destroy ends the process and
 * drops the activity's event handlers.
 */
@RunWith(AppTestRunner.class)
public class ExitTest {
    @Test
    public void exitAsksFirstThenEndsTheBrowser() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        MiniActivity activity = controller.get();
        activity.openNewTab();
        Host.idle(500);

        // Cancel closes the question and nothing else.
        Dialog dialog = exit(activity);
        assertEquals(activity.getString(R.string.exit_dialog_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.findViewById(R.id.alertNegativeButton).performClick();
        Host.idle(500);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.tabManager.getTabCount());

        // Exit covers the window and finishes the activity.
        dialog = exit(activity);
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_overlay).getVisibility());
        assertTrue(activity.isFinishing());

        // The system pauses the finishing activity: it stops, is destroyed and ends the process.
        controller.pause();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("Destroying", crashState());
        // The activity's handlers left the bus with it: the tab count button does nothing now.
        EventBus.post(new ShowTabsEvent());
        BrowserActivity browser = activity;
        assertFalse(browser.activePanel == browser.tabMenu);
    }

    /**
     * The newest lifecycle state in the crash data (the reports' Lifecyle_Status), read as the
     * crash reporter's process reads it.
     */
    static String crashState() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://" + RuntimeEnvironment.getApplication().getPackageName() + ".crashhandler/3"),
                null, null, null, null);
        try {
            cursor.moveToFirst();
            String status = cursor.getString(0);
            return status.substring(0, status.indexOf(" ("));
        } finally {
            cursor.close();
        }
    }

    private static Dialog exit(MiniActivity activity) throws InterruptedException {
        UserActions.key(activity, KeyEvent.KEYCODE_MENU);
        assertSame(activity.mainMenu, activity.activePanel);
        activity.mainMenu.findViewById(R.id.menu_exit).performClick();
        Host.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialogBuilder);
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
