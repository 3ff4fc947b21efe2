package net.belvara.droidmachine.popup;

public interface Descriptor {
    /**
     * Numeric size of the described item.
     */
    int getSize();

    String getTitle();
    String getSubtitle();
    String getIconName();
}
