/*
 * Sixteen-level set with id "stage2", so its score keys run from "stage2-0" to "stage2-15". It
 * keeps the base class default of no tutorial pages.
 */
package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;

public final class Stage2Levels extends LevelSet {

    public Stage2Levels(final GameBase host) {
        super(host);
    }

    @Override
    public final int getLevelCount() {
        return 16;
    }

    @Override
    public final String getId() {
        return "stage2";
    }

    @Override
    public final String getTitle() {
        return UiText.STAGE2.toString();
    }
}
