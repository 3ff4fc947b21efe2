package net.belvara.droidmachine.lib.levels;

/**
 * Sixteen-level stage with no tutorial pages for any level.
 */
public final class Stage2Levels extends LevelSet {

    public Stage2Levels(final net.belvara.droidmachine.lib.GameBase gameData) {
        super(gameData);
    }

    @Override
    public final int getStars() {
        return 16;
    }

    @Override
    public final String getId() {
        return "stage2";
    }

    @Override
    public final String getTitle() {
        return net.belvara.droidmachine.messages.UiText.STAGE2.toString();
    }
}
