/*
 * Click handler for the popup's next button: shows the loading screen, then loads the first level
 * of the popup's provider through the popup.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.Sink;

final class ContinueAction implements Sink {
  final ContinuePopup popup;

  ContinueAction(final ContinuePopup popup) {
    this.popup = popup;
  }

  @Override
  public void accept(final Object item) {
    this.popup.game.showLoadingScreen();
    this.popup.callback.getLevelAt(0).load(this.popup);
  }

}
