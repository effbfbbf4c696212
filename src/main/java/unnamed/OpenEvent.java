package unnamed;

import android.support.v4.app.Fragment;

/**
 * Asks the activity to show a fragment: in the main fragment container (replacing what is there,
 * or added over it) with a back stack entry named by the tag, or, as an overlay, in the overlay
 * container.
 */
public class OpenEvent {
    /** transactionType: the fragment replaces the one shown. */
    public static final int REPLACE = 1;
    /** transactionType: the fragment is added over the one shown. */
    public static final int ADD = 2;

    public final Fragment fragment;
    /** The back stack entry name; subscribers tell the opened screens apart by it. */
    public final String tag;
    /** Shown in the overlay container, leaving panels and dialogs open. */
    public final boolean overlay;
    /** A FragmentTransaction transit, or -1 for the shared fragment animations. */
    public int transition = -1;
    public int transactionType = REPLACE;
    /** Runs the transaction at once instead of on the next pass of the main loop. */
    public boolean executeImmediately;

    public OpenEvent(Fragment fragment) {
        this(fragment, null, false);
    }

    public OpenEvent(Fragment fragment, String tag, boolean overlay) {
        this.fragment = fragment;
        this.tag = tag;
        this.overlay = overlay;
    }

    public static OpenEvent create(Fragment fragment) {
        return new OpenEvent(fragment);
    }

    public static OpenEvent of(Fragment fragment) {
        return new OpenEvent(fragment);
    }

    public static OpenEvent create(Fragment fragment, int transition) {
        OpenEvent event = new OpenEvent(fragment);
        event.transition = transition;
        return event;
    }
}
