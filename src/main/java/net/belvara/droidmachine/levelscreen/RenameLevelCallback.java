/*
 * Listens to the rename-level dialog from LevelListScreen2 and keeps the screen and entry it was
 * built for; submitting a name re-runs the screen's onEnter, and confirmation does nothing.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.popup.MessageListener;

final class RenameLevelCallback implements MessageListener
{
    final LevelListScreen2 screen;
    final BaseEntry level;

    RenameLevelCallback(final LevelListScreen2 screen, final BaseEntry level) {
        this.screen = screen;
        this.level = level;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onSubmit(final String s) {
        this.screen.onEnter();
    }
}
