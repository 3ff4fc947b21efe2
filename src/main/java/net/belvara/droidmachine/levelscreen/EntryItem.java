/*
 * Adapts an online BaseEntry into a Level so it can be loaded like a local one. It has index 0,
 * reuses the entry's uuid and name, and is never stored. On load it passes the entry's model
 * descriptor to the caller's loadScene, with no action listener and no tutorial pages.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.api.SolutionEntry;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.SceneLoader;

public final class EntryItem extends Level {
    private final BaseEntry info;

    public EntryItem(final BaseEntry solver) {
        super(0, solver.uuid, solver.name, "", false);
        this.info = solver;
    }

    public boolean isModel() {
        return this.info instanceof SolutionEntry;
    }

    public boolean isModelSerie() {
        return this.info instanceof ObserverLabel;
    }

    public String getTitle() {
        // Casts to ModelEntry when the entry is not a SolutionEntry, so any other BaseEntry type throws
        // here.
        return this.info instanceof SolutionEntry
            ? ((SolutionEntry)this.info).modelUuid
            : ((ModelEntry) this.info).uuid;
    }

    @Override
    public void load(final SceneLoader caller) {
        caller.loadScene(
            this.info.model,
            this,
            null,
            null
        );
    }

    @Override
    public String getKey() {
        // The model descriptor string also serves as the level key.
        return this.info.model;
    }

    @Override
    public boolean isStored() {
        return false;
    }
}
