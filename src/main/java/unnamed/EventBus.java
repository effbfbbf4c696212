/*
 * Process-wide wrapper around a single Otto Bus that accepts posts from any thread. post counts
 * nesting depth so that DeferredEvent objects are delivered only after the outermost post returns.
 * subscribe records handlers per EventChannel so that flushChannel can unregister a whole group at
 * once.
 */
package unnamed;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public final class EventBus {
    private static final EventBus instance = new EventBus();
    private final EnumMap<EventChannel, List<Object>> pendingByChannel;
    private final List<DeferredEvent> queuedEvents;
    private final Bus bus;
    private int postDepth;

    private EventBus() {
        pendingByChannel = new EnumMap<EventChannel, List<Object>>(EventChannel.class);
        queuedEvents = new LinkedList<DeferredEvent>();
        bus = new Bus(ThreadEnforcer.ANY, "main-bus");
	}

    /**
     * Unregisters every handler added to the channel through subscribe, then forgets the group.
     * An unknown channel is a no-op.
     */
    public static void flushChannel(EventChannel channel) {
        List<Object> pending = instance.pendingByChannel.get(channel);
        if (pending != null) {
            for (Object event : pending) unregister(event);
            instance.pendingByChannel.remove(channel);
        }
    }

	public static void post(Object obj) {
        // Example: post A, whose handler posts DeferredEvent B. The depth goes 1, 2, then back to
        // 1, so B is queued but not delivered; when A's post brings the depth to 0, B.deliver runs
        // and the queue is emptied.
        ++instance.postDepth;
        if (obj instanceof DeferredEvent) instance.queuedEvents.add((DeferredEvent) obj);
        instance.bus.post(obj);
        if (--instance.postDepth == 0) {
            for (DeferredEvent event : instance.queuedEvents) {
                event.deliver();
            }
            instance.queuedEvents.clear();
        }
    }

	public static void subscribe(Object handler, EventChannel key) {
        List<Object> pending;
        if (instance.pendingByChannel.containsKey(key)) {
            pending = instance.pendingByChannel.get(key);
        } else {
            pending = new LinkedList<Object>();
            instance.pendingByChannel.put(key, pending);
        }

        // Registration happens before the handler is recorded, so a register call that throws
        // leaves the group unchanged.
        register(handler);
		pending.add(handler);
    }

	/**
	 * The same as subscribe: registers the handler in the channel's group.
	 */
	public static void register(Object handler, EventChannel key) {
        subscribe(handler, key);
    }

	public static void register(Object object) {
        instance.bus.register(object);
    }

    public static void unregister(Object handler) {
        // An IllegalArgumentException from the bus is logged and swallowed, so flushChannel keeps
        // going through the remaining handlers.
        try {
            instance.bus.unregister(handler);
        } catch (IllegalArgumentException e) {
            UiUtils.logError("EventDispatcher", "Error when unregistering event handler", e);
        }
    }
}
