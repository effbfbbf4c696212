// Stand-in for the native engine (libmini.so): the table that turns the engine's object addresses
// (the longs the SWIG wrappers hold) into the Java objects that play those native objects here.
package natives;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Address table: every stand-in native object gets a non-zero, never reused address. */
final class Handles {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong last = new AtomicLong(0x10000);

    private Handles() {
    }

    static long add(Object object) {
        long address = last.addAndGet(16);
        objects.put(address, object);
        return address;
    }

    /** The object at an address, or null for 0 or a freed address. */
    static <T> T get(long address, Class<T> type) {
        return address == 0 ? null : type.cast(objects.get(address));
    }

    static void remove(long address) {
        objects.remove(address);
    }

    static void reset() {
        objects.clear();
    }
}
