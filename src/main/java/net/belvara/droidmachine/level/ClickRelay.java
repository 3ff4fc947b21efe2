/*
 * Forwards click events to a LevelScene: an event that is the scene's zoom-out button calls
 * zoom(false), the zoom-in button calls zoom(true), and any other event is ignored.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.popup.Sink;

final class ClickRelay implements Sink {

	final LevelScene owner;
	
	ClickRelay(LevelScene owner) {
		this.owner = owner;
	}
	
    @Override
    public final void accept(Object event) {
    	if (event == owner.zoomOutButton)
    		owner.zoom(false);
    	else if (event == owner.zoomInButton)
    		owner.zoom(true);
    }
}
