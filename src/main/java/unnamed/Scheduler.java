package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The startup gate: a process-wide set of done bits. A task scheduled with a mask runs once every
 * bit of the mask is set (at once if they all are); setting a bit runs the tasks it completes.
 */
public final class Scheduler {
    private static int doneBits;
    private static final List<Object[]> pending = new ArrayList<Object[]>();

    private Scheduler() {
    }

    public static void schedule(Runnable task, int mask) {
        synchronized (pending) {
            if ((doneBits & mask) != mask) {
                pending.add(new Object[] { task, mask });
                return;
            }
        }
        task.run();
    }

    public static void runWhenReached(Runnable task, int mask) {
        schedule(task, mask);
    }

    public static void cancel(Runnable task) {
        synchronized (pending) {
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext();) {
                if (it.next()[0] == task) it.remove();
            }
        }
    }

    /**
     * Sets the bits and runs, in the order they were scheduled, the tasks whose masks are now
     * complete.
     */
    public static void schedule(int bits) {
        List<Runnable> ready = new ArrayList<Runnable>();
        synchronized (pending) {
            doneBits |= bits;
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext();) {
                Object[] entry = it.next();
                int mask = (Integer) entry[1];
                if ((doneBits & mask) == mask) {
                    ready.add((Runnable) entry[0]);
                    it.remove();
                }
            }
        }
        for (Runnable task : ready) task.run();
    }

    public static void signal(int bits) {
        schedule(bits);
    }

    public static void trigger(int bits) {
        schedule(bits);
    }

    public static void mark(int bits) {
        schedule(bits);
    }

    public static void markDone(int bits) {
        schedule(bits);
    }

    /** Whether every bit of the mask is set. */
    public static boolean hasReached(int mask) {
        synchronized (pending) {
            return (doneBits & mask) == mask;
        }
    }

    public static boolean isScheduled(int mask) {
        return hasReached(mask);
    }

    public static boolean isFlagSet(int mask) {
        return hasReached(mask);
    }

    public static boolean hasFlag(int mask) {
        return hasReached(mask);
    }

    public static boolean isActive(int mask) {
        return hasReached(mask);
    }

    public static boolean isMarked(int mask) {
        return hasReached(mask);
    }

    public static boolean isSupported(int mask) {
        return hasReached(mask);
    }
}
