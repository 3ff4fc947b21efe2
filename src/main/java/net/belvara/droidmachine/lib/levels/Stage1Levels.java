/*
 * Sixteen-level set with id "stage1", so its score keys run from "stage1-0" to "stage1-15". Unlike
 * the other stage sets, it attaches tutorial pages to one level.
 */
package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public final class Stage1Levels extends LevelSet {

    public Stage1Levels(final GameBase host) {
        super(host);
    }

    @Override
    public final int getLevelCount() {
        return 16;
    }

    @Override
    public final String getId() {
        return "stage1";
    }

    @Override
    public final String getTitle() {
        return UiText.STAGE1.toString();
    }

    @Override
    protected final TutorialPages createTutorialPages(final int index) {
        // Only the sixth level (index 5) gets pages; every other index returns null, as in the
        // base class.
        if (index == 5) {
            return
                    new TutorialPages(
            		           21);
        }
        return null;
    }

}
