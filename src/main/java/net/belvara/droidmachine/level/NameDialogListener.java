package net.belvara.droidmachine.level;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Game2;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.MessageListener;

/**
 * Receives the machine name from the name dialog.
 */
final class NameDialogListener
  implements MessageListener
{
  final SimulationScreen screen;
  
  private NameDialogListener(SimulationScreen paramSimulationScreen)
  {
    screen = paramSimulationScreen;
  }
  
  /**
   * The byte argument is ignored. This constructor only delegates.
   */
  NameDialogListener(SimulationScreen paramSimulationScreen, byte paramByte)
  {
    this(paramSimulationScreen);
  }
  
  @Override
  public final void onSubmit(String paramString)
  {
    Game2 localGame2 = DroidMachineGame.platform;
    // Builds "title : name". For example, "Level 3" and "Bot" give "Level 3 : Bot".
    String str = new StringBuilder().insert(0, screen.levelData.getDescription()).append(" : ").append(paramString).toString();
    screen.game.getActiveScreen().onEnter();
    
    screen.onOptionToggled(UiText.MACHINE_SAVED.toString(), false);
  }
  
  /**
   * Confirm without submitting does nothing.
   */
  @Override
  public final void onConfirm() {}
}
