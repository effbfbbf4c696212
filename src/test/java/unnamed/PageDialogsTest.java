/*
 * Drives a page's script dialogs and its file chooser the way the engine would, then checks what
 * comes back. Each dialog is raised by calling showJsDialog on the page's ScrollableView with a
 * kind (0 for alert, 1 for confirm, 2 for prompt, as the steps below use them). It is then found
 * with ShadowDialog.getLatestDialog and answered by a button or the back key. The engine shadow's
 * dialogAnswer field then holds two strings: "true" or "false", and the prompt's text or null. The
 * upload test hands the controller a callback, answers the chooser activity it starts, and checks
 * that the picked uri reaches the callback.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.mini.R;

import natives.ShadowScrollableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a page asks of the user: its script dialogs (alert, confirm, prompt), each shown and
 * answered back to the engine, and a file to upload. The engine's upcalls are made here as the
 * engine makes them.
 */
@RunWith(AppTestRunner.class)
public class PageDialogsTest {
    @Test
    public void scriptDialogsAreShownAndAnswered() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/form");
        ScrollableView page = (ScrollableView) activity.tabManager.getActiveTab().getNavigator();
        // Shadow.extract returns the Robolectric shadow of the page; its dialogAnswer field
        // records what each dialog sent back to the engine.
        ShadowScrollableView engine = Shadow.extract(page);

        // alert: its message and OK.
        page.showJsDialog(0, "http://example.com/form", "Saved", "example.com", null);
        // Idling lets queued work run before the latest dialog is looked up; the same pause after
        // each click gives the answer time to arrive.
        Host.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.alertMessage)).getText().toString());
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(200);
        assertFalse(dialog.isShowing());
        // An alert's OK answers like a confirmed dialog: "true", with no text.
        assertArrayEquals(new String[] {"true", null}, engine.dialogAnswer);

        // confirm: Cancel declines.
        page.showJsDialog(1, "http://example.com/form", "Leave?", "example.com", null);
        Host.idle(200);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertNegativeButton).performClick();
        Host.idle(200);
        assertArrayEquals(new String[] {"false", null}, engine.dialogAnswer);

        // confirm: the back key declines as Cancel does.
        engine.dialogAnswer = null;
        // The answer was cleared just before, so the check below proves the back key itself sent
        // "false" and not the earlier Cancel.
        page.showJsDialog(1, "http://example.com/form", "Leave?", "example.com", null);
        Host.idle(200);
        dialog = ShadowDialog.getLatestDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dialog.dispatchKeyEvent(back);
        // A key press is a down event and then an up event; changeAction copies the down event
        // with the up action, so the dialog gets both halves.
        dialog.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        Host.idle(200);
        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[] {"false", null}, engine.dialogAnswer);

        // prompt: the field starts with the default text; OK gives back what was typed.
        page.showJsDialog(2, "http://example.com/form", "Name?", "example.com", "anon");
        Host.idle(200);
        dialog = ShadowDialog.getLatestDialog();
        // The prompt's text field is the first child of the alertContent frame.
        EditText field = (EditText) ((FrameLayout) dialog.findViewById(R.id.alertContent)).getChildAt(0);
        assertEquals("anon", field.getText().toString());
        field.setText("Ada");
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(200);
        // OK returns "true" with the typed text, not the default "anon".
        assertArrayEquals(new String[] {"true", "Ada"}, engine.dialogAnswer);
    }

    @Test
    public void fileUploadOpensAChooserAndGivesThePickedFileToThePage() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/upload");
        ScrollableView page = (ScrollableView) activity.tabManager.getActiveTab().getNavigator();
        // A one-element array lets the lambda write a result into a local that must be effectively
        // final.
        Uri[] chosen = new Uri[1];

        // Setting the callback starts the chooser activity for a result, which the shadow activity
        // records as its next started activity.
        page.getController().setMenu(uri -> chosen[0] = uri);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual GET_CONTENT intent in its EXTRA_INTENT extra.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The page gets nothing until a result is delivered.
        assertNull(chosen[0]);

        Uri file = Uri.parse("content://media/external/images/1");
        // Delivers RESULT_OK with the file's uri as data, as a picker app would, and the callback
        // receives that uri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0]);
    }
}
