package net.belvara.droidmachine.popup;

public interface Configurable {
    String getLabel();

    boolean isEnabled();

    /**
     * Pairs with setProgress for reading and writing a stored progress value.
     */
    float getProgress();

    void setProgress(float progress);

    void setCount(int count);

    int getCount();

}
