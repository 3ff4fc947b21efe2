/*
 * Calls show(true) on the owning screen's options drawer when the options button is clicked.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.Sink;

final class DrawerClickListener implements Sink {
    final MenuScreen screen;

    DrawerClickListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object clickedObject) {
        screen.drawer.show(true);
    }
}
