/*
 * Listens to the rename-machine dialog from MachineListScreen and keeps the screen and entry it
 * was created with; a submitted name makes the screen run onEnter again, and confirmation triggers
 * nothing.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.popup.MessageListener;

final class RenameMachineCallback implements MessageListener
{
    final MachineListScreen screen;
    final BaseEntry machine;

    RenameMachineCallback(final MachineListScreen screen, final BaseEntry machine) {
        this.screen = screen;
        this.machine = machine;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onSubmit(final String s) {
        this.screen.onEnter();
    }
}
