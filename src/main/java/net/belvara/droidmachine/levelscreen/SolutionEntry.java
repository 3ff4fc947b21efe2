/*
 * Editable wrapper around an already fetched BaseEntry and the screen to return to. It is never
 * locked or rateable, and its id, title and subtitle are empty. The details screen builds one for
 * each listed entry it opens, so back navigation and rating checks use these fixed answers.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.level2.Editable;

public final class SolutionEntry implements Editable {
    private final BaseEntry info;
    /**
     * Not final, so setBackScreen can change the return target after construction.
     */
    private MenuScreen screen;

    @Override
    public boolean isLocked() {
        return false;
    }

    public SolutionEntry(final BaseEntry info, final MenuScreen screen) {
        this.info = info;
        this.screen = screen;
    }

    @Override
    public BaseEntry getEntry() {
        return this.info;
    }

    @Override
    public boolean isRateable() {
        return false;
    }

    @Override
    public MenuScreen getBackScreen() {
        return this.screen;
    }

    @Override
    public void setBackScreen(final MenuScreen screen) {
        this.screen = screen;

    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }
}
