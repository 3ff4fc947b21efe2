/*
 * Builds a model entry from a level by copying its description, id and key, then has the level
 * load through this object; the loadScene callback only replaces the model with the key it is
 * given.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public final class ObserverLabel extends ModelEntry implements SceneLoader {

	/**
	 * constructor
	 *
	 * @param level
	 *            The level
	 */
	public ObserverLabel(Level level) {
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
