/*
 * Callback that receives an option's string key and its new boolean value.
 */
package net.belvara.droidmachine.level;

public interface OptionListener {
    public void onOptionToggled(String key, boolean value);
}
