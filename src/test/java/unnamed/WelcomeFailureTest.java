package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.opera.android.OperaMiniApplication;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The welcome screen when startup fails: no room for the native library ends in "no space" and
 * OK (which exits the process, so it is not clicked here); strings that cannot be read end in
 * "unable to connect" and Retry, which loads them again.
 */
@RunWith(AppTestRunner.class)
public class WelcomeFailureTest {
    /** A device whose app storage has a file where the library directory goes. */
    public static class NoRoomForLibrary extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                new File(getApplicationInfo().dataDir).mkdirs();
                new FileOutputStream(new File(getApplicationInfo().dataDir, "app_lib")).close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    /** A device whose string file for the current language cannot be read. */
    public static class UnreadableStrings extends OperaMiniApplication {
        @Override
        public void onCreate() {
            stringFile(this).mkdirs();
            super.onCreate();
        }
    }

    static File stringFile(android.content.Context context) {
        return new File(new File(context.getFilesDir(), "strings"),
                Locale.getDefault().getLanguage() + ".txt");
    }

    @Test
    @Config(application = NoRoomForLibrary.class)
    public void libraryThatCannotBeExtractedShowsNoSpaceAndOk() throws Exception {
        Browser activity = Host.launch().get();

        assertTrue(Scheduler.hasReached(65536));
        assertFalse(Scheduler.hasReached(8));
        TextView text = (TextView) activity.findViewById(R.id.welcome_text);
        Button button = (Button) activity.findViewById(R.id.continue_button);
        assertEquals(activity.getString(R.string.welcome_no_space,
                activity.getString(R.string.app_name_title)), text.getText().toString());
        assertEquals(activity.getString(R.string.ok_button), button.getText().toString());
    }

    @Test
    @Config(application = UnreadableStrings.class)
    public void stringsThatFailShowUnableToConnectAndRetryLoadsAgain() throws Exception {
        Browser activity = Host.launch().get();

        TextView text = (TextView) activity.findViewById(R.id.welcome_text);
        Button button = (Button) activity.findViewById(R.id.continue_button);
        assertFalse(Scheduler.hasReached(131072));
        assertEquals(activity.getString(R.string.welcome_unable_to_connect),
                text.getText().toString());
        assertEquals(activity.getString(R.string.retry_button), button.getText().toString());

        // The file is readable again; Retry loads the strings anew.
        assertTrue(stringFile(activity).delete());
        button.performClick();
        Host.idle(2000);

        assertTrue(Scheduler.hasReached(131072));
        assertFalse(StringResources.isInitialized());
        assertEquals(activity.getString(R.string.eula_text,
                activity.getString(R.string.app_name_title)), text.getText().toString());
    }
}
