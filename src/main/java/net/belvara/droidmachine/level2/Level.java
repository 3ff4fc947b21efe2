package net.belvara.droidmachine.level2;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.scene.entity.ModeSimulation;

/**
 * Class for handling level data, contains information about the level, such as id, description, score text, and lock status.
 * Each level must implement the load method which is used to load the level through a SceneLoader.
 * 
 * @see net.belvara.droidmachine.level2.SceneLoader
 */
public abstract class Level {
    /**
     * The level's index in its set; public and mutable, so callers may change it after construction.
     */
    public int index = 0;
    protected String description = "", scoreText = "";
    protected boolean locked = false;
    /**
     * Final, so a level's id never changes after construction.
     */
    private final String levelId;

    /**
     * Class constructor that sets the level id, description, score text, and lock status.
     * @param index The level's index in its set
     * @param levelId The id of the level
     * @param description The description of the level
     * @param scoreText The best score shown with the level
     * @param locked The lock status of the level
     */
    public Level(int index, String levelId, String description, String scoreText, boolean locked) {
        // No range check is done, so any int, including negative, is stored as given.
        this.index = index;
        this.levelId = levelId;
        this.description = description;
        this.scoreText = scoreText;
        this.locked = locked;
    }

    /**
     * Method that loads the level.
     * This method must be implemented by all levels.
     * @param loader The SceneLoader to use when loading the level
     */
    public abstract void load(SceneLoader loader);

    /**
     * Method that returns the level id.
     * @return The id of the level
     */
    public final String getLevelId() {
        return levelId;
    }

    /**
     * Method that returns the level description.
     * @return The description of the level
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Method that returns the best score shown with the level.
     * @return The score text of the level
     */
    public final String getScoreText() {
        return scoreText;
    }

    /**
     * Method that returns the level key.
     * @return The key of the level
     */
    public abstract String getKey();

    /**
     * Method that unlocks the level.
     */
    public final void unlock() {
        // Only ever clears the flag; no method in this class sets it back to true.
        this.locked = false;
    }

    /**
     * Method that checks if the level is locked.
     * @return True if the level is locked, false otherwise
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Method that checks if the level is editable.
     * @return True if the level is editable, false otherwise
     */
    public boolean isEditable() {
        // Levels are read-only unless a subclass overrides this.
        return false;
    }

    /**
     * Method that checks if the level is stored.
     * @return True if the level is stored, false otherwise
     */
    public abstract boolean isStored();

    /**
     * Method that returns a map of the level's attributes
     * @param mode A simulation mode
     * @return A map of the level's attributes
     */
    public final Map toMap(ModeSimulation mode) {
        // A new map is built on each call, so callers may modify it without affecting the level.
        Map map = new HashMap();
        map.put("Level", levelId);
        // A null mode leaves out the "Mode" key, so the map then holds only "Level".
        if (mode != null) {
            // Lower-cased, so a constant named CHALLENGE is stored as "challenge".
            map.put("Mode", mode.toString().toLowerCase());
        }
        return map;
    }
}
