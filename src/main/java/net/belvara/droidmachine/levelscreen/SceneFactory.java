/*
 * Declares one factory call that builds a PageAction from a level provider and a scene name.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.scene.tutorial.PageAction;

public interface SceneFactory {
  public PageAction createScene(LevelProvider levelPackage, String sceneName);
}
