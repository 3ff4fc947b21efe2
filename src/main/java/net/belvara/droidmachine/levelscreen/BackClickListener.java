/*
 * Click handler for a menu screen's back button that posts a back event, then navigates back.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.Sink;

final class BackClickListener implements Sink {
    final MenuScreen screen;

    BackClickListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object clickedObject) {
        // Posted before goBack runs.
        EventBus.post(EventType.LIST_LEVELS_BACK_SELECTED);
        screen.goBack();
    }
}
