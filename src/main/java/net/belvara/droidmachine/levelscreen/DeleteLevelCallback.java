/*
 * Listens to the delete-level confirmation opened by LevelListScreen2 and holds the screen and
 * entry it was created for; a submitted answer makes the screen re-run onEnter, and confirmation
 * triggers nothing.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.popup.MessageListener;

final class DeleteLevelCallback implements MessageListener
{
    @Override
    public final void onSubmit(final String s) {
        this.screen.onEnter();
    }

    @Override
    public final void onConfirm() {
    }

    final LevelListScreen2 screen;
    final BaseEntry level;

    DeleteLevelCallback(final LevelListScreen2 screen, final BaseEntry level) {
        this.screen = screen;
        this.level = level;
    }
}
