/*
 * Builds a LevelListScreen2 that starts with its enabled flag cleared.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;

public final class SerieScene extends LevelListScreen2 {

  public SerieScene(DroidMachineGame game) {
    super(game);
    this.enabled = false;
  }
}
