package net.belvara.droidmachine.level;

import java.util.List;

/**
 * What the player may do to the parts of a level, and the tool types left out of the palette
 * (the tutorial pages answer it; a level without pages allows everything).
 */
public interface LevelRequest {
    boolean allowsSelection();

    boolean allowsRotation();

    boolean allowsWidthReshape();

    boolean allowsHeightReshape();

    boolean allowsDiagonalReshape();

    boolean allowsJointEdit();

    boolean hasRemoveButton();

    boolean hasCopyButton();

    boolean hasSelectAllButton();

    /**
     * The tool types left out of the palette, as a raw List, so callers cast each element.
     */
    List getEntities();
}
