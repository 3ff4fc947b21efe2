/*
 * Routes clicks from the simulation screen's HUD buttons to actions on that screen, posting an
 * event-bus notification before most actions. The event is the clicked button itself, compared by
 * identity. Each branch rechecks the running flag, edition and mode, so a click that does not fit
 * the current state is ignored.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

final class SimulationButtonListener
  implements Sink
{
  final SimulationScreen screen;
  
  SimulationButtonListener(SimulationScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void accept(Object event)
  {
    // Branches are checked in order and at most one runs; start and stop are split by the running
    // flag.
    if ((!screen.running) && (event == screen.startSimulationButton))
    {
      EventBus.post(EventType.BUTTON_START_SIMULATION);
      screen.startSimulation();
    }
    else if ((screen.running) && (event == screen.stopSimulationButton))
    {
      EventBus.post(EventType.BUTTON_STOP_SIMULATION);
      screen.stopSimulation();
    }
    else if ((DroidMachineGame.platform.getEdition() != Edition.EDU) && (!screen.running) && (screen.playMode == ModeSimulation.CREATE) && (event == screen.startTestCreationButton))
    {
      EventBus.post(EventType.BUTTON_START_TEST_CREATION);
      // editMode decides which test button drawHud shows next, and the control gets the same mode
      // so both stay in step.
      screen.editMode = ModeSimulation.PLAY_LEVEL;
      screen.control.setMode(ModeSimulation.PLAY_LEVEL);
    }
    else if ((DroidMachineGame.platform.getEdition() != Edition.EDU) && (!screen.running) && (screen.playMode == ModeSimulation.CREATE) && (event == screen.stopTestCreationButton))
    {
      EventBus.post(EventType.BUTTON_STOP_TEST_CREATION);
      screen.removeNonSimulated();
      screen.editMode = ModeSimulation.CREATE;
      screen.control.setMode(ModeSimulation.CREATE);
    }
    else if ((screen.hasTutorialPages()) && (event == screen.tipsButton))
    {
      // Tips posts no event; it only asks the screen to refresh its HUD.
      screen.refreshHud();
    }
    else if (((DroidMachineGame.platform.getEdition() == Edition.PRO) || (DroidMachineGame.platform.getEdition() == Edition.EDU)) && (event == screen.saveButton))
    {
      EventBus.post(EventType.BUTTON_SAVE);
      screen.updateState();
    }
  }
}
