/*
 * Collects every intent this activity receives, the launch intent in onCreate and later ones in
 * onNewIntent, as copies in arrival order, and lets a subclass hand them all on at once.
 * flushIntents passes each one to deliverIntent, or a single blank Intent when none are queued. It
 * then clears the queue, finishes the activity and sets its exit animation. onResume schedules 512
 * on every resume.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * A BaseActivity that queues the intents it receives, such that they can be
 * delivered later on when the queue is flushed.
 */
public abstract class IntentQueueActivity extends BaseActivity {
    private final List<Intent> pendingIntents = new LinkedList<>();

    private void queueIntent(Intent intent) {
        // Stores a copy, so later changes to the received Intent object do not alter the queued
        // one.
        pendingIntents.add(new Intent(intent));
    }

    protected abstract void deliverIntent(Intent intent);

    protected final void flushIntents() {
        boolean hasIntents = pendingIntents.size() > 0;

        if (hasIntents) {
            for (Intent intent : pendingIntents) {
                deliverIntent(intent);
            }

            pendingIntents.clear();
        } else {
            // With an empty queue, deliverIntent still runs once, with a blank Intent.
            deliverIntent(new Intent());
        }

        finish();

        // overridePendingTransition comes right after finish so that it applies to this activity's
        // exit.
        overridePendingTransition(
                UiUtils.transitionAnimation,
                UiUtils.transitionAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queueIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        queueIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        Scheduler.schedule(512);
    }
}
