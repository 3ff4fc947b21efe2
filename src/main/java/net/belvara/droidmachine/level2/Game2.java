package net.belvara.droidmachine.level2;

import java.util.List;
import java.util.Map;

import net.belvara.droidmachine.popup.Pair;
import net.belvara.droidmachine.api.RemoteClient;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.levelscreen.SceneFactory;

/**
 * Interface for managing the game state, contains methods for the game loop,
 * levels and simulation, game modes, edition, settings, etc.
 */
public interface Game2 {
    /**
     * Gets the score.
     * @return The score
     */
    public int getScore();

    /**
     * Lists the levels in the given scene factory.
     * @param sceneFactory The scene factory to list levels from
     * @return A list of levels
     */
    public List listLevels(SceneFactory sceneFactory);

    /**
     * Sets the score.
     * @param score The new score value
     */
    public void setScore(int score);

    /**
     * Logs an error with the given exception.
     * @param exception The exception to log
     */
    public void logError(Exception exception);

    /**
     * Sets the player name.
     * @param playerName The new player name
     */
    public void setPlayerName(String playerName);

    /**
     * Sets the score for the given level.
     * @param levelId The ID of the level
     * @param score The new score value
     */
    public void setLevelScore(String levelId, int score);

    /**
     * Puts the value for the given key.
     * @param key The key for the setting
     * @param value The value for the setting
     */
    public void putPreference(String key, String value);

    /**
     * Saves the given level data.
     * @param levelData The data for the level
     * @param levelId The ID of the level to save
     */
    public void saveLevelData(Map<String, String> levelData, Long levelId);

    /**
     * Starts the given level and simulation.
     * @param level The level to start
     * @param simulation The simulation to start
     */
    public void startLevel(Level level, ModeSimulation simulation);

    /**
     * Sets whether sound is enabled.
     * @param enabled True to enable sound, false to disable it
     */
    public void setSoundEnabled(boolean enabled);

    /**
     * Reads the given file.
     * @param filePath The path of the file to read
     * @param trim True to trim whitespace from the file content, false otherwise
     * @return The file content as a byte array
     * @throws LevelException If an error occurs while reading the file
     */
    public byte[] readFile(String filePath, boolean trim) throws LevelException;

    /**
     * Gets the number of lives.
     * @return The number of lives
     */
    public int getLives();

    /**
     * Gets the high score for the given level.
     * @param levelId The ID of the level
     * @return The high score
     */
    public int getHighScore(String levelId);

    /**
     * Sets the number of lives.
     * @param lives The new number of lives
     */
    public void setLives(int lives);

    /**
     * Stores the given setting.
     * @param key The key for the setting
     * @param value The value for the setting
     */
    public void storePreference(String key, String value);

    /**
     * Resumes the given level and simulation.
     * @param level The level to resume
     * @param simulation The simulation to resume
     */
    public void resumeLevel(Level level, ModeSimulation simulation);

    /**
     * Sets whether music is enabled.
     * @param enabled True to enable music, false to disable it
     */
    public void setMusicEnabled(boolean enabled);

    /**
     * Resets the game state.
     */
    public void reset();

    /**
     * Sets the level number.
     * @param levelNumber The new level number
     */
    public void setLevel(int levelNumber);

    /**
     * Removes the given level.
     * @param levelId The ID of the level to remove
     */
    public void removeLevel(String levelId);

    /**
     * Renames the given level.
     * @param levelId The ID of the level to rename
     * @param newName The new name for the level
     */
    public void renameLevel(String levelId, String newName);

    /**
     * Sets whether the game is in fullscreen mode.
     * @param fullscreen True to enable fullscreen mode, false to disable it
     */
    public void setFullscreen(boolean fullscreen);

    /**
     * Pauses the game.
     */
    public void pause();

    /**
     * Selects the given level.
     * @param levelId The ID of the level to select
     */
    public void selectLevel(String levelId);

    /**
     * Gets the value for the given key.
     * @param key The key for the setting
     * @return The value for the setting
     */
    public String getPreference(String key);

    /**
     * Gets the current edition of the application.
     * @return The current edition
     */
    public Edition getEdition();

    /**
     * Disposes the game resources.
     */
    public void dispose();

    /**
     * Shows the game.
     */
    public void show();

    /**
     * Hides the game.
     */
    public void hide();

    /**
     * Checks if the game is running.
     * @return True if the game is running, false otherwise
     */
    public boolean isRunning();

    /**
     * Checks if sound is enabled.
     * @return True if sound is enabled, false otherwise
     */
    public boolean isSoundEnabled();

    /**
     * Gets the language setting.
     * @return The language setting
     */
    public String getLanguage();

    /**
     * Gets the player name.
     * @return The player name
     */
    public String getPlayerName();

    /**
     * Gets the remote client.
     * @return The remote client
     */
    public RemoteClient getAssets();

    /**
     * Gets the settings.
     * @return The settings
     */
    public Pair getSettings();

    /**
     * Gets the width of the game.
     * @return The width of the game
     */
    public int getWidth();

    /**
     * Gets the height of the game.
     * @return The height of the game
     */
    public int getHeight();

    /**
     * Gets the density of the game.
     * @return The density of the game
     */
    public int getDensity();

    /**
     * Resizes the game.
     */
    public void resize();
}
