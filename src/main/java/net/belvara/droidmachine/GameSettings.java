/*
 * Plain mutable settings fields with defaults, shared through DroidMachineGame.getSettings.
 */
package net.belvara.droidmachine;

import java.util.Date;

public final class GameSettings {
    public boolean bannerEnabled = true;
    public String createdAt = new Date().toString();
    public long adFreeUntil = 0;
}
