/*
 * Callback for the machine-name dialog. When a name is submitted, it re-enters the active screen
 * and shows the machine-saved notice through the owning screen. Confirming does nothing.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.MessageListener;

final class NameDialogListener
  implements MessageListener
{
  final SimulationScreen screen;
  
  NameDialogListener(SimulationScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void onSubmit(String name)
  {
    screen.game.getActiveScreen().onEnter();
    
    screen.onOptionToggled(UiText.MACHINE_SAVED.toString(), false);
  }
  
  @Override
  public final void onConfirm() {}
}
