package net.belvara.droidmachine.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The EventBus class is used to post and subscribe to events.
 */
public abstract class EventBus {
    /**
     * Keyed by EventType with List values; nothing shown here fills it, so only the global list
     * gets registrations.
     */
    static Map<EventType, List<EventListener>> listenersByType = new HashMap<EventType, List<EventListener>>();
    static List<EventListener> globalListeners = new CopyOnWriteArrayList<EventListener>();

    /**
     * Posts an event of the given type.
     * @param event The type of event to post.
     */
    public static void post(EventType event) {
        // Each post starts a new thread, so listeners run asynchronously and the delivery order
        // between posts is not guaranteed.
        new EventDispatcher(event).start();
    }

    /**
     * Subscribes the given listener to the event bus.
     * @param listener The listener to subscribe to the event bus.
     */
    public static void subscribe(EventListener listener) {
        // The copy-on-write list lets a dispatch that is iterating it go on over the listeners it
        // started with.
        EventBus.globalListeners.add(listener);
    }
}
