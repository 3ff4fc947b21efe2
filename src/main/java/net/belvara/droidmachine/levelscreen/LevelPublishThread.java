/*
 * Publishes one local level to the server on a background thread. The refresh button is set active
 * while the call runs and inactive afterwards. On success the entry is removed from the screen's
 * items and a published message is reported; on any exception the error text is reported instead.
 * The flag passed to onOptionToggled is false on success and true on failure.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;

final class LevelPublishThread extends Thread
{
    final LevelListScreen2 screen;
    final BaseEntry level;

    LevelPublishThread(final LevelListScreen2 screen, final BaseEntry level) {
        this.screen = screen;
        this.level = level;
    }

    @Override
    public final void run() {
        try {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_PUBLISH_BUTTON);
            this.screen.refreshButton.setActive(true);
            ApiCalls.publishModel(this.level.uuid, this.level.model);
            final String uuid = this.level.uuid;
            this.screen.items.remove(this.level);
            this.screen.onOptionToggled(UiText.LEVEL_PUBLISHED.toString(), false);
            this.screen.refreshButton.setActive(false);
        }
        catch (Exception e) {
            this.screen.refreshButton.setActive(false);
            this.screen.onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
        }
    }

}
