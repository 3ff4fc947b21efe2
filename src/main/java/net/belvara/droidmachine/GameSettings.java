package net.belvara.droidmachine;

import java.util.Date;

public final class GameSettings {
    public boolean enabled = true;
    /**
     * Set once, when the settings object is created, using the default Date text format.
     */
    public String createdAt = new Date().toString();
    public long elapsedMillis = 0;
}
