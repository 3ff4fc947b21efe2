/*
 * Listens to the delete-machine confirmation opened by MachineListScreen and keeps the screen and
 * entry it was built with; on submit the screen's onEnter runs again, while confirmation does
 * nothing.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.popup.MessageListener;

final class DeleteMachineCallback implements MessageListener
{
    @Override
    public final void onConfirm() {
    }

    final MachineListScreen screen;
    final BaseEntry machine;

    DeleteMachineCallback(final MachineListScreen screen, final BaseEntry machine) {
        this.screen = screen;
        this.machine = machine;
    }

    @Override
    public final void onSubmit(final String s) {
        this.screen.onEnter();
    }
}
