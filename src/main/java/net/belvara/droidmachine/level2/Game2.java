package net.belvara.droidmachine.level2;

import java.util.List;
import java.util.Map;

import net.belvara.droidmachine.popup.Pair;
import net.belvara.droidmachine.api.RemoteClient;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.levelscreen.SceneFactory;

/**
 * What the game asks of the Android host of its edition: stored settings and data, level sets,
 * analytics, the online client, and intents to other apps.
 */
public interface Game2 {
    /**
     * Counts this launch of the game.
     * @return The number of launches so far, this one included
     */
    public int getLaunchCount();

    /**
     * Lists the level sets of this edition.
     * @param sceneFactory Makes the transition scene from one set to the next
     * @return A list of level sets
     */
    public List listLevels(SceneFactory sceneFactory);

    /**
     * Stores the graphics quality.
     * @param quality The value of the new render quality
     */
    public void setQuality(int quality);

    /**
     * Logs an error with the given exception.
     * @param exception The exception to log
     */
    public void logError(Exception exception);

    /**
     * Stores the player's choice of language.
     * @param language The language code
     */
    public void saveLanguage(String language);

    /**
     * Stores the score for the given level if it beats the stored one.
     * @param levelId The ID of the level
     * @param score The new score value
     */
    public void setLevelScore(String levelId, int score);

    /**
     * Lets the player share a text through another app.
     * @param title The title of the chooser
     * @param text The text to share
     */
    public void share(String title, String text);

    /**
     * Stores the free levels of the week.
     * @param levels The fetched levels by key
     * @param validUntil The time until which they are valid
     */
    public void setFreeLevelsCache(Map<String, String> levels, Long validUntil);

    /**
     * Records that a level was loaded, for the analytics.
     * @param level The loaded level
     * @param mode The mode it was loaded in
     */
    public void recordLevelLoad(Level level, ModeSimulation mode);

    /**
     * Closes the stored data and exits the game.
     * @param finish True to finish the activity as well
     */
    public void exit(boolean finish);

    /**
     * Draws the thumbnail of a level.
     * @param json The level's JSON text
     * @param small True for the small thumbnail
     * @return The PNG image as a byte array
     * @throws LevelException If the level cannot be read
     */
    public byte[] renderLevel(String json, boolean small) throws LevelException;

    /**
     * Gets the major version of the device's Android.
     * @return The major version, or the largest int when it cannot be read
     */
    public int getHardwareLevel();

    /**
     * Gets the high score for the given level.
     * @param levelId The ID of the level
     * @return The high score
     */
    public int getHighScore(String levelId);

    /**
     * Stores the sound effects' volume.
     * @param volume The value of the new volume level
     */
    public void setSoundVolume(int volume);

    /**
     * Lets the player send a feedback e-mail.
     * @param subject The subject of the e-mail
     * @param body The body of the e-mail
     */
    public void sendMessage(String subject, String body);

    /**
     * Records that a level was completed, for the analytics.
     * @param level The completed level
     * @param mode The mode it was played in
     */
    public void recordCompletion(Level level, ModeSimulation mode);

    /**
     * Sets whether music is enabled.
     * @param enabled True to enable music, false to disable it
     */
    public void setMusicEnabled(boolean enabled);

    /**
     * Starts the analytics session.
     */
    public void startSession();

    /**
     * Stores the music's volume.
     * @param volume The value of the new volume level
     */
    public void setMusicVolume(int volume);

    /**
     * Opens a web link.
     * @param url The address to open
     */
    public void openLink(String url);

    /**
     * Stores the player's parts for a level.
     * @param levelId The ID of the level
     * @param json The parts as JSON text
     */
    public void saveLevelData(String levelId, String json);

    /**
     * Sets whether sound is enabled.
     * @param enabled True to enable sound, false to disable it
     */
    public void setSoundEnabled(boolean enabled);

    /**
     * Ends the analytics session.
     */
    public void endSession();

    /**
     * Hands a crash report on to the crash report screen.
     * @param errorReport The report text
     */
    public void reportError(String errorReport);

    /**
     * Gets the player's stored parts for a level.
     * @param levelId The ID of the level
     * @return The parts as JSON text, or an empty string
     */
    public String loadLevelData(String levelId);

    /**
     * Gets the current edition of the application.
     * @return The current edition
     */
    public Edition getEdition();

    /**
     * Shows the ad banner, where the edition has one.
     */
    public void showAd();

    /**
     * Hides the ad banner, where the edition has one.
     */
    public void hideAd();

    /**
     * Opens the market page of the PRO edition.
     */
    public void openProVersion();

    /**
     * Checks if music is enabled.
     * @return True if music is enabled, false otherwise
     */
    public boolean isMusicEnabled();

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
    public RemoteClient getRemoteClient();

    /**
     * Gets the stored free levels of the week.
     * @return The levels by key and the time until which they are valid
     */
    public Pair getFreeLevelsCache();

    /**
     * Gets the graphics quality.
     * @return The value of the render quality
     */
    public int getQuality();

    /**
     * Gets the sound effects' volume.
     * @return The value of the volume level
     */
    public int getSoundVolume();

    /**
     * Gets the music's volume.
     * @return The value of the volume level
     */
    public int getMusicVolume();

    /**
     * Opens the market page of this app, so that the player can rate it.
     */
    public void rateGame();
}
