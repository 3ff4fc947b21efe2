package net.belvara.droidmachine.level2;

/**
 * Interface for handling hit events.
 */
public interface Callback {
    /**
     * Handles a hit event.
     * @param elementId The ID of the element being hit
     * @param life The life of the hit element
     * @param otherLife The life of the other element
     */
    public void onHit(String elementId, int life, int otherLife);
}
