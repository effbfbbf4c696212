/*
 * Shares a page by opening the system chooser with a plain-text ACTION_SEND whose subject is the
 * title and whose text is the URL. Both are passed through the fragment's arguments by create, and
 * the fragment then pops itself off the back stack.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shares a page: it hands the title and URL to the system's share chooser and then leaves the
 * back stack.
 */
public final class ShareFragment extends Fragment {
    static ShareFragment create(String title, String url) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated fragment does not open the chooser a second
        // time.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, args.getString("title"));
            send.putExtra(Intent.EXTRA_TEXT, args.getString("url"));
            startActivity(Intent.createChooser(send, args.getString("title")));
        }
        getFragmentManager().popBackStack();
    }
}
