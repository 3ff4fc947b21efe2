package net.belvara.droidmachine.lib.levels;

/**
 * Sixteen-level stage; only the sixth level, index 5, carries tutorial pages.
 */
public final class Stage1Levels extends LevelSet {

    public Stage1Levels(final net.belvara.droidmachine.lib.GameBase gameData) {
        super(gameData);
    }

    @Override
    public final int getStars() {
        return 16;
    }

    @Override
    public final String getId() {
        return "stage1";
    }

    @Override
    public final String getTitle() {
        return net.belvara.droidmachine.messages.UiText.STAGE1.toString();
    }

    @Override
    protected final net.belvara.droidmachine.scene.tutorial.TutorialPages createLayout(final int starIndex) {
        // Index 5 is the sixth level of the stage.
        if (starIndex == 5) {
            return
                    new net.belvara.droidmachine.scene.tutorial.TutorialPages(
            		           21);
        }
        return null;
    }

}
