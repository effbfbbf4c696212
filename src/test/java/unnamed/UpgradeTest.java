/*
 * The tests launch the Browser activity with Host.launch and check which screen it shows and which
 * activity it starts. Under the EarlierInstallation application, an empty database exists before
 * startup. The continue button then leads to an import dialog, and Scheduler stage 16 is reached
 * only after the dialog is answered. Accepting the dialog also leaves the speed dial marked as
 * pending in Dimens; declining does not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.opera.android.MiniActivity;
import com.opera.android.OperaMiniApplication;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The upgrade screen: shown once the EULA is accepted, it hands over to the browser when its
 * wave is done; with an earlier installation's data it first offers the import.
 */
@RunWith(AppTestRunner.class)
public class UpgradeTest {
    /** A device on which an earlier installation left its database. */
    public static class EarlierInstallation extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                // The file is created before super.onCreate, so startup finds it from the very
                // first step.
                File database = getDatabasePath("operamini.db");
                // FileOutputStream cannot create a file whose directory does not exist yet.
                database.getParentFile().mkdirs();
                new FileOutputStream(database).close();
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so the failure is wrapped.
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    /** Frames come as the clock advances, as on a device, so the creeping wave never stalls it. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void acceptedEulaShowsUpgradeScreenThenTheBrowser() throws Exception {
        // Set before the launch, so the activity opens on the upgrade screen.
        App.getSettings().putBoolean("eula_accepted", true);
        Browser activity = Host.launch().get();

        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof UpgradeFragment);
        assertTrue(Scheduler.hasReached(262144));
        // getNextStartedActivity returns null when nothing was started, hence the null check
        // before reading its component.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MiniActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(application = EarlierInstallation.class)
    public void importOfferAcceptedMarksTheDataAndFinishesSetup() throws Exception {
        Browser activity = continueToImportOffer();

        clickImportButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(Scheduler.hasReached(16));
        assertTrue(Dimens.isPending(PageType.SPEED_DIAL));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(application = EarlierInstallation.class)
    public void importOfferDeclinedFinishesSetupWithoutImport() throws Exception {
        continueToImportOffer();

        clickImportButton(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(Scheduler.hasReached(16));
        // Declining still finishes setup, but it leaves the speed dial unmarked.
        assertFalse(Dimens.isPending(PageType.SPEED_DIAL));
    }

    private static Browser continueToImportOffer() throws Exception {
        Browser activity = Host.launch().get();
        // The import tests do not set eula_accepted, so this tap answers the screen shown first.
        activity.findViewById(R.id.continue_button).performClick();
        Host.idle(1000);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof UpgradeFragment);
        // The latest alert dialog is the import offer.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(Scheduler.hasReached(16));
        return activity;
    }

    private static void clickImportButton(int which) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // The long idle lets the chosen import path and the rest of setup run.
        Host.idle(3000);
        assertFalse(dialog.isShowing());
    }
}
