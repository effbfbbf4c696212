package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs the browser activity shows itself: the confirm (store page), text input and alert
 * dialogs, the progress of first-run work on a fresh install, and the beta offer after an update
 * past its build.
 */
@RunWith(AppTestRunner.class)
public class ShellDialogsTest {
    @Test
    public void confirmTextInputAlertAndInstallProgress() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();

        // Confirm: its positive button opens the app's store page.
        activity.showConfirmDialog();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.alertPositiveButton).performClick();
        assertFalse(confirm.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // Text input: OK is enabled only while there is text; OK closes the dialog.
        BrowserActivity.showTextInputDialog(activity, "http://example.com/search?q=%s", "");
        Dialog input = ShadowDialog.getLatestDialog();
        assertFalse(input.findViewById(R.id.alertPositiveButton).isEnabled());
        EditText field = (EditText) ((android.view.ViewGroup) input.findViewById(R.id.alertContent)).getChildAt(0);
        field.setText("news");
        assertTrue(input.findViewById(R.id.alertPositiveButton).isEnabled());
        input.findViewById(R.id.alertPositiveButton).performClick();
        assertFalse(input.isShowing());

        // A startup failure (65536) after the browser is up shows the alert; OK closes it.
        Scheduler.signal(65536);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.startup_failed_message, activity.getString(R.string.app_name)),
                shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertFalse(alert.isShowing());

        // A fresh install: the first-run work reports its progress in a dialog of the activity.
        AppContext.instance.installManager.start(100);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        AppContext.instance.installManager.finish();
        assertFalse(progress.isShowing());
    }

    @Test
    public void betaOfferedOnceAfterAnUpdatePastItsBuild() throws Exception {
        // This run started with build 90000 recorded; the installed package is build 91000.
        App.getSettings().putInt("version_code", 90000);
        App.getSettings().versionCode = 90000;
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 91000;

        BrowserActivity activity = Host.startBrowser().get();
        Dialog beta = ShadowDialog.getLatestDialog();
        assertTrue(beta instanceof AlertDialogBuilder);
        assertTrue(beta.isShowing());
        assertEquals(activity.getString(R.string.beta_dialog_title),
                ((TextView) beta.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(App.getSettings().getBoolean("install_beta_dialog_shown"));
        beta.findViewById(R.id.alertNegativeButton).performClick();
        assertFalse(beta.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
