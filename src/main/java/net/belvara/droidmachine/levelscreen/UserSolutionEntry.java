/*
 * Editable for a locally created solution. It builds a fresh ModelEntry from a name, an id and a
 * solution string, and keeps the screen to go back to. It is always rateable, never locked, and
 * its id, title and subtitle are empty.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.level2.Editable;

public final class UserSolutionEntry implements Editable {
    private final ModelEntry info;
    private MenuScreen screen;

    @Override
    public boolean isLocked() {
        return false;
    }

    public UserSolutionEntry(final String name, final String modelId, final String uuid, final String solution, final MenuScreen screen) {
        this.info = new ModelEntry();
        // Combined id: the model id, a hyphen, then the uuid; e.g. "m1" and "s7" give "m1-s7".
        this.info.uuid = modelId + "-" + uuid;
        this.info.name = name;
        // The solution text becomes the model descriptor that EntryItem passes to loadScene and
        // that drawHeader uses to load the thumbnail.
        this.info.model = solution;
        this.screen = screen;
    }

    public UserSolutionEntry(final String name, final String uuid, final String solution, final MenuScreen screen) {
        this.info = new ModelEntry();
        // The given uuid is used unchanged, with no model prefix.
        this.info.uuid = uuid;
        this.info.name = name;
        this.info.model = solution;
        this.screen = screen;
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
    public BaseEntry getEntry() {
        return this.info;
    }

    @Override
    public boolean isRateable() {
        return true;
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
