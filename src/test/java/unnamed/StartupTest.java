package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.utilities.ProcessInfoProvider;

import org.chromium.base.CommandLine;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Application starts as on a device: its providers first, then onCreate builds the browser
 * process's component, whose startup runs up to the native library and through it.
 */
@RunWith(AppTestRunner.class)
public class StartupTest {
    @Test
    public void applicationStartsTheBrowserProcess() throws Exception {
        // The provider marked this process the browser's, so BrowserStartup ran, not
        // SingleProcessComponent: it set the command line up, and its steps that need no native
        // call ran: settings (2), setup of a fresh install (16), the library put in place from
        // the APK (8) and the strings (131072).
        assertTrue(ProcessInfoProvider.isBrowserProcess());
        assertTrue(CommandLine.b());
        Host.runUntil(2 | 8 | 16 | 131072);
        assertTrue(Scheduler.hasReached(2 | 8 | 16 | 131072));
    }

    @Test
    public void nativeLibraryLoadsAndInitializes() throws Exception {
        Host.runUntil(8192 | 16384 | 32768);
        assertTrue(Scheduler.hasReached(8192 | 16384 | 32768));
        assertFalse(Scheduler.hasReached(65536));
        assertTrue(AppContext.getLibraryPath().endsWith("libmini.so"));
    }
}
