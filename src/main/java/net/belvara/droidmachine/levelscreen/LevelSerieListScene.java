/*
 * Fills the scrollable level grid by asking the bound source, taken as a LevelProvider, for the
 * level at each index.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelProvider;

public final class LevelSerieListScene extends ScrollableLevelList {

  public LevelSerieListScene(DroidMachineGame game) {
    super(game);
  }

  @Override
  protected final Level createItem(int index) {
    // A bound source that is not a LevelProvider makes this cast throw.
    return ((LevelProvider) source).getLevelAt(index);
  }
}
