/*
 * Builds a solution entry from a level by copying its description, id and key, then lets the level
 * load through it; the loadScene callback keeps only the passed key as the model.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.SolutionEntry;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public final class ObserverPanel extends SolutionEntry implements SceneLoader {

	/**
	 * constructor
	 *
	 * @param level The level
	 */
	public ObserverPanel(Level level) {
		super();

		name = level.getDescription();
		uuid = level.getLevelId();
		model = level.getKey();

		level.load(this);
	}

	@Override
	public final void loadScene(String key, Level level, PageAction action, TutorialPages tutorial) {
		model = key;
	}

}
