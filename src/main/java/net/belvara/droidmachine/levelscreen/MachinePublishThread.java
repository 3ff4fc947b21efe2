/*
 * Publishes one local machine's model as a solution on a background thread. The refresh button is
 * set active during the call and inactive afterwards. On success the entry leaves the screen's
 * items and a published message is shown; any exception instead produces the error text. The flag
 * passed to onOptionToggled is false for success and true for failure.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;

final class MachinePublishThread extends Thread
{
    final MachineListScreen screen;
    final BaseEntry machine;

    MachinePublishThread(final MachineListScreen screen, final BaseEntry machine) {
        this.screen = screen;
        this.machine = machine;
    }

    @Override
    public final void run() {
        try {
            EventBus.post(EventType.LIST_LEVELS_ONLINE_PUBLISH_BUTTON);
            this.screen.refreshButton.setActive(true);
            ApiCalls.publishSolution("", 0, machine.model);
            final String uuid = this.machine.uuid;
            this.screen.items.remove(this.machine);
            this.screen.onOptionToggled(UiText.MACHINE_PUBLISHED.toString(), false);
            this.screen.refreshButton.setActive(false);
        }
        catch (Exception e) {
            this.screen.refreshButton.setActive(false);
            this.screen.onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
        }
    }

}
