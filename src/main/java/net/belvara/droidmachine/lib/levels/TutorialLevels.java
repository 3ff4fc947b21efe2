package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.tutorial.EntityTipPage;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

/**
 * Eight-level introduction; each index from 0 to 7 gets its own page, so indexes past 7 get none.
 */
public final class TutorialLevels extends LevelSet {

    public TutorialLevels(final GameBase host) {
        super(host);
    }

    @Override
    public final int getLevelCount() {
        return 8;
    }

    @Override
    public final String getId() {
        return "tuto";
    }

    @Override
    public final String getTitle() {
        return UiText.TUTORIAL.toString();
    }

    @Override
    protected final TutorialPages createTutorialPages(final int index) {
        // Each branch builds the page for one level; the seven flags and the numbers that follow
        // differ per level, and the entities added are the tools that page leaves out of the palette.
        if (index == 0) {
            final EntityTipPage page = new EntityTipPage(
                    false, false, false, false, false, false, false,
                    0, 1, 2,
                    3);
            // Entities are added in the order listed; the first levels leave out rectangle, circle
            // and rod together.
            page.addEntity(EntityType.DYNAMIC_RECTANGLE);
            page.addEntity(EntityType.DYNAMIC_CIRCLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 1) {
            final EntityTipPage page = new EntityTipPage(
                    false, false, false, false, false, false, false,
                    4, 5);
            page.addEntity(EntityType.DYNAMIC_RECTANGLE);
            page.addEntity(EntityType.DYNAMIC_CIRCLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 2) {
            final EntityTipPage page = new EntityTipPage(
                    true, true, false, false, false, false, false,
                    6, 7, 8);
            // From index 2 on, pages start turning on flags and leave out fewer tools.
            page.addEntity(EntityType.DYNAMIC_CIRCLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 3) {
            final EntityTipPage page = new EntityTipPage(
                    true, true, true, false, true, false, false,
                    6, 9);
            page.addEntity(EntityType.DYNAMIC_CIRCLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 4) {
            final EntityTipPage page = new EntityTipPage(
                    true, true, true, false, true, false, false,
                    10);
            page.addEntity(EntityType.DYNAMIC_RECTANGLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 5) {
            final EntityTipPage page = new EntityTipPage(
                    true, true, false, false, false, false, true,
                    11, 12,
                    13);
            page.addEntity(EntityType.DYNAMIC_RECTANGLE);
            page.addEntity(EntityType.DYNAMIC_CIRCLE);
            page.addEntity(EntityType.DYNAMIC_ROD);
            return page;
        } else if (index == 6) {
            final EntityTipPage page = new EntityTipPage(
                    true, true, true, true, true, true, true,
                    14,
                    15);
            // Index 6 turns on all seven flags and leaves out only the rectangle.
            page.addEntity(EntityType.DYNAMIC_RECTANGLE);
            return page;
        } else if (index == 7) {
            // The last tutorial level shows plain pages that leave out no tool.
            return
                    new TutorialPages(
                            16, 17,
                            18, 19,
                            20);
        }

        return null;
    }
}
