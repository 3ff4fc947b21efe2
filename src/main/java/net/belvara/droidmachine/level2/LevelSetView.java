package net.belvara.droidmachine.level2;

/**
 * Interface for a level set view, which contains levels and the same behavior of LevelSet interface.
 */
public interface LevelSetView extends LevelSet {
}
