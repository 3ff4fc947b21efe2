package net.belvara.droidmachine.event;

/**
 * Interface for listeners that can be notified of events occurring in the game.
 * 
 * @see EventDispatcher
 */
public interface EventListener {
    /**
     * Method called when an event occurs in the game.
     * 
     * @param event The type of event that occurred.
     */
    public void onEvent(EventType event);
}
