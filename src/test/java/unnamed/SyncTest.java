package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Sync, never signed in here: signing in reaches the account service, which cannot be reached,
 * and the sign-in screen shows the error its event listener is told.
 */
@RunWith(AppTestRunner.class)
public class SyncTest {
    @Test
    public void signInShowsTheConnectionError() throws Exception {
        Host.runUntil(32768);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInFragment signIn = SignInFragment.newInstance(null, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, signIn).commitNow();
        View view = signIn.getView();

        ((TextView) view.findViewById(ViewIds.syncEmail)).setText("someone@example.com");
        ((TextView) view.findViewById(ViewIds.syncPassword)).setText("secret");
        view.findViewById(ViewIds.syncSubmitButton).performClick();
        // Busy while the request is out.
        assertEquals(View.INVISIBLE, view.findViewById(ViewIds.syncSubmitButton).getVisibility());
        Host.idle(100);

        TextView error = (TextView) view.findViewById(ViewIds.syncErrorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(host.getString(R.string.sync_generic_error), error.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.syncSubmitButton).getVisibility());
        assertTrue(view.findViewById(ViewIds.syncEmail).isEnabled());
    }
}
