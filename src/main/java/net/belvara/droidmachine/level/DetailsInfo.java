package net.belvara.droidmachine.level;

import net.belvara.droidmachine.levelscreen.EntryItem;
import net.belvara.droidmachine.popup.Descriptor;

// the solution the completed popup publishes: score, machine JSON, name and model uuid
final class DetailsInfo implements Descriptor {
    final PauseMenuBridge owner;

    DetailsInfo(PauseMenuBridge owner) {
        this.owner = owner;
    }

    @Override
    public final int getScore() {
        return owner.score;
    }

    @Override
    public final String getSolution() {
        return owner.level.toData().toJSONString();
    }

    // the level description
    @Override
    public final String getName() {
        return owner.level.levelData.getDescription();
    }

    // the entry title for entry items, otherwise the level id
    @Override
    public final String getModelUuid() {
        // Entry items show their own title; any other level shows its id.
        return owner.level.levelData instanceof EntryItem ? ((EntryItem) owner.level.levelData).getTitle() : owner.level.levelData.getLevelId();
    }
}
