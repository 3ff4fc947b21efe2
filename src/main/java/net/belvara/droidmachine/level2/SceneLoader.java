package net.belvara.droidmachine.level2;

import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

/**
 * Interface for scene loader.
 */
public interface SceneLoader {
    /**
     * Load a scene
     * @param jsonEntities Json string of scene entities
     * @param level The level to load
     * @param tutorialPages The tutorial page to load with given level
     * @param exitAction The exit action to perform when the level is exited
     */
    public void loadScene(String jsonEntities, Level level, PageAction tutorialPages, TutorialPages exitAction);
}
