package net.belvara.droidmachine.event;

/**
 * A thread that dispatches an event to all registered listeners.
 * This is used by the {@link EventBus} class to dispatch events to all listeners.
 * 
 * @see EventBus
 * @see EventListener
 */
final class EventDispatcher extends Thread {

	final EventType type;

	EventDispatcher(EventType eventType) {
		this.type = eventType;
	}

	/**
	 * This method runs in a separate thread to dispatch an event to all
	 * registered listeners.
	 */
	public final void run() {
		// Global listeners are always notified before type-specific ones.
		for (final EventListener listener : EventBus.globalListeners) {
			listener.onEvent(this.type);
		}
		// A missing entry for the type means no type-specific listeners, and that step is skipped.
		if (EventBus.listenersByType.get(type) != null) {
			for (final EventListener listener : EventBus.listenersByType.get(type)) {
				listener.onEvent(this.type);
			}
		}
	}
}
