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
     * @param onComplete The action to run when the level is completed
     * @param tutorialPages The tutorial pages to show with the given level
     */
    public void loadScene(String jsonEntities, Level level, PageAction onComplete, TutorialPages tutorialPages);
}
