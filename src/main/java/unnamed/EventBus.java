package unnamed;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static façade over one shared bus. It adds per-channel handler groups that are unregistered
 * together, and DeferredEvents delivered only after the outermost post returns.
 */
public final class EventBus {
    private static final EventBus instance = new EventBus();
    private final EnumMap<EventChannel, List<Object>> pendingByChannel;
    private final List<DeferredEvent> queuedEvents;
    private final cff bus;
    private int postDepth;

    private EventBus() {
        pendingByChannel = new EnumMap<EventChannel, List<Object>>(EventChannel.class);
        queuedEvents = new LinkedList<DeferredEvent>();
        bus = new cff(cfq.b, "main-bus");
	}

    /**
     * Unregisters every handler added to the channel through deferUntil, then forgets the group.
     * An unknown channel is a no-op.
     */
    public static void flushChannel(EventChannel channel) {
        List<Object> pending = instance.pendingByChannel.get(channel);
        if (pending != null) {
            for (Object event : pending) unregister(event);
            instance.pendingByChannel.remove(channel);
        }
    }

	/**
	 * postDepth counts nested posts made from inside handlers. DeferredEvents queue up and deliver
	 * in posting order only when the outermost post finishes; the queue is then cleared.
	 */
	public static void post(Object obj) {
        ++instance.postDepth;
        if (obj instanceof DeferredEvent) instance.queuedEvents.add((DeferredEvent) obj);
        instance.bus.a(obj);
        if (--instance.postDepth == 0) {
            for (DeferredEvent event : instance.queuedEvents) {
                event.deliver();
            }
            instance.queuedEvents.clear();
        }
    }

	/**
	 * Registers the handler now and records it under the channel so flushChannel can drop the
	 * whole group later.
	 */
	public static void deferUntil(Object handler, EventChannel key) {
        List<Object> pending;
        if (instance.pendingByChannel.containsKey(key)) {
            pending = instance.pendingByChannel.get(key);
        } else {
            pending = new LinkedList<Object>();
            instance.pendingByChannel.put(key, pending);
        }

        register(handler);
		pending.add(handler);
    }

	/**
	 * Only one producer per event type may exist on the bus. A second one throws
	 * IllegalArgumentException, which is not caught here, unlike in unregister. Producers go in
	 * before subscribers.
	 */
	public static void register(Object object) {
        cff bus = instance.bus;
        bus.c.a(bus);

        // Producers first: reject duplicates, then feed already registered handlers.
        Map producers = bus.d.a(object);
        for (Class type : (Set<Class>) producers.keySet()) {
            cfl producer = (cfl) producers.get(type);
            cfl previous = (cfl) bus.b.putIfAbsent(type, producer);
            if (previous != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.a.getClass()) + ", but already registered by type "
                        + String.valueOf(previous.a.getClass()) + ".");
            }
            Set handlers = (Set) bus.a.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (cfk handler : (Set<cfk>) handlers) {
                    cff.a(handler, producer);
                }
            }
        }

        // Then subscribers, which receive the current value of any matching producer.
        Map subscribers = bus.d.b(object);
        for (Class type : (Set<Class>) subscribers.keySet()) {
            Set handlers = (Set) bus.a.get(type);
            // putIfAbsent keeps whichever set was stored first, so handlers added concurrently are
            // not lost.
            if (handlers == null) {
                Set created = new CopyOnWriteArraySet<Object>();
                handlers = (Set) bus.a.putIfAbsent(type, created);
                if (handlers == null) {
                    handlers = created;
                }
            }
            handlers.addAll((Set) subscribers.get(type));
        }
        for (Map.Entry entry : (Set<Map.Entry>) subscribers.entrySet()) {
            cfl producer = (cfl) bus.b.get((Class) entry.getKey());
            if (producer != null && producer.b) {
                for (cfk handler : (Set<cfk>) entry.getValue()) {
                    // Rechecked for each handler because unregister can clear the producer's flag
                    // while this loop runs.
                    if (!producer.b) {
                        break;
                    }
                    // Handlers whose flag is cleared have been unregistered and are skipped.
                    if (handler.c) {
                        cff.a(handler, producer);
                    }
                }
            }
        }
    }

    /**
     * Errors such as a handler that was never registered are logged, not thrown. A failing
     * producer check stops the call before any subscriber is removed.
     */
    public static void unregister(Object handler) {
        try {
            cff bus = instance.bus;
            bus.c.a(bus);
            for (Map.Entry entry : (Set<Map.Entry>) bus.d.a(handler).entrySet()) {
                Class type = (Class) entry.getKey();
                cfl registered = (cfl) bus.b.get(type);
                cfl producer = (cfl) entry.getValue();
                // The handler's producer must be exactly the one registered for that type.
                if (producer == null || !producer.equals(registered)) {
                    throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                            + String.valueOf(handler.getClass()) + " registered?");
                }
                ((cfl) bus.b.remove(type)).b = false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) bus.d.b(handler).entrySet()) {
                Set current = bus.a((Class) entry.getKey());
                Collection removed = (Collection) entry.getValue();
                if (current == null || !current.containsAll(removed)) {
                    throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                            + String.valueOf(handler.getClass()) + " registered?");
                }
                for (cfk eventHandler : (Set<cfk>) current) {
                    if (removed.contains(eventHandler)) {
                        // Clearing the flag makes dispatches already iterating a copy-on-write
                        // snapshot skip these handlers.
                        eventHandler.c = false;
                    }
                }
                current.removeAll(removed);
            }
        } catch (IllegalArgumentException e) {
            UiUtils.logError("EventDispatcher", "Error when unregistering event handler", e);
        }
    }
}
