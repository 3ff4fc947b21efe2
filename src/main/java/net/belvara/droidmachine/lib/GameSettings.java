package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import net.belvara.droidmachine.action.VolumeLevel;
import net.belvara.droidmachine.level.RenderQuality;
import net.belvara.droidmachine.popup.ExceptionFormatter;

/**
 * Les préférences et ressources du jeu.
 */
public class GameSettings {

    /**
     * All preferences go in this activity's private preferences, so another activity sees a
     * different set.
     */
    private final Activity activity;
    private final AssetManager assets;
    private final ScoreDatabase scoreDatabase;

    /**
     * Ended in close(), together with releasing the score database.
     */
    private final SessionTracker sessionTracker;

    /**
     * Construit les réglages du jeu.
     *
     * @param activity l'activité.
     */
    public GameSettings(final Activity activity) {
        this.activity = activity;
        assets = activity.getResources().getAssets();
        scoreDatabase = new ScoreDatabase(activity);
        sessionTracker = new SessionTracker(activity);
        // Creates a random identifier once, at the first run or when the stored value is empty,
        // and keeps it after that.
        if (this.activity.getPreferences(Context.MODE_PRIVATE).getString("uuid", "").equals("")) {
            SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
            editor.putString("uuid", UUID.randomUUID().toString());
            editor.commit();
        }
    }

    /**
     * La musique a été activée.
     *
     * @return Vrai si la musique a été activée.
     */
    public final boolean isMusicEnabled() {
        // Music and sound default to on until a value is stored.
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean("music", true);
    }

    /**
     * Active la musique.
     *
     * @param musicEnabled :boolean représentant l'état de la musique.
     */
    public final void setMusicEnabled(boolean musicEnabled) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("music", musicEnabled);
        editor.commit();
    }

    /**
     * Le son a été activé.
     *
     * @return Vrai si le son a été activé.
     */
    public final boolean isSoundEnabled() {
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean("sound", true);
    }

    /**
     * Active le son.
     *
     * @param soundEnabled :boolean représentant l'état du son.
     */
    public final void setSoundEnabled(boolean soundEnabled) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("sound", soundEnabled);
        editor.commit();
    }

    /**
     * Sauvegarde la donnée d'un niveau.
     *
     * @param assetName : le nom de la ressource concernée
     * @param data      : la donnée sauvegardée
     */
    public final void saveLevelData(final String assetName, final String data) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString(levelKey(assetName), data);
        editor.commit();
    }

    /**
     * Construit une clé de niveau.
     *
     * @param assetName : le nom du niveau.
     * @return la clé proprement dite.
     */
    private static String levelKey(String assetName) {
        // The prefix keeps level entries apart from the other keys in the same preferences:
        // "a.json" becomes "LevelPreferenceEntitiesa.json".
        return "LevelPreferenceEntities" + assetName;
    }

    /**
     * Charge les données d'un niveau.
     *
     * @param assetName : le nom de la ressource concernée
     * @return la donnée
     */
    public final String loadLevelData(final String assetName) {
        // A level never saved gives an empty string.
        return activity.getPreferences(Context.MODE_PRIVATE).getString(levelKey(assetName), "");
    }

    /**
     * Lit un fichier de niveau.
     *
     * @param levelSet   : le répertoire de niveau.
     * @param levelIndex : son numéro.
     * @return la situation du niveau.
     */
    public final String readLevelFile(String levelSet, int levelIndex) {
        try {
            // The path is levels/<set>/<index>.json: set "easy", index 3 gives levels/easy/3.json.
            final InputStream inputStream = assets.open("levels/" + levelSet + "/" + levelIndex + ".json");
            final DataInputStream dataInputStream = new DataInputStream(inputStream);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(dataInputStream));
            final StringBuffer buffer = new StringBuffer();
            String string;
            while ((string = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets "\n" back, including after the
                // last one.
                buffer.append(string).append("\n");
            }
            // Closing the outer stream also closes the asset stream; on an exception the stream is
            // left open.
            dataInputStream.close();
            return buffer.toString();
        } catch (IOException e) {
            Log.e(GameSettings.class.getName(), ExceptionFormatter.format(e));
            return "";
        }
    }

    /**
     * Les scores déjà enregistrés.
     *
     * @return la base de score.
     */
    public final ScoreDatabase getScoreDatabase() {
        return scoreDatabase;
    }

    /**
     * Le traceur de sesson.
     *
     * @return le traceur.
     */
    public final SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    /**
     * Libère la base de scores et termine la session.
     */
    public final void close() {
        // Null checks let close() run more than once without failing.
        if (this.scoreDatabase != null) {
            this.scoreDatabase.close();
        }
        if (this.sessionTracker != null) {
            this.sessionTracker.endSession();
        }
    }

    /**
     * Définit une qualité graphique.
     *
     * @param quality : la qualité.
     */
    public final void setGraphismQuality(int quality) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("graphismQuality", quality);
        editor.commit();
    }

    /**
     * Donne la qualité graphique.
     *
     * @return la qualité.
     */
    public final int getGraphismQuality() {
        // With no stored value, the default render quality's value is used.
        return activity.getPreferences(Context.MODE_PRIVATE).getInt("graphismQuality", RenderQuality.getDefault().value);
    }

    /**
     * Définit le volume du son.
     *
     * @param level : le volume.
     */
    public final void setSoundVolume(int level) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("soundVolume", level);
        editor.commit();
    }

    /**
     * Donne le volume du son.
     *
     * @return le volume.
     */
    public final int getSoundVolume() {
        // Sound volume defaults to DEFAULT, but music volume defaults to MEDIUM below.
        return activity.getPreferences(Context.MODE_PRIVATE).getInt("soundVolume", VolumeLevel.DEFAULT.value);
    }

    /**
     * Définit le volume de la musique
     *
     * @param level : le volume
     */
    public final void setMusicVolume(int level) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("musicVolume", level);
        editor.commit();
    }

    /**
     * Donne le volume de la musique
     */
    public final int getMusicVolume() {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt("musicVolume", VolumeLevel.MEDIUM.value);
    }

    /**
     * Incrémente le nombre de runs.
     */
    public final int incrementRunCount() {
        // Read, add one, then write: this run's count is returned, starting at 1 on the first run.
        int runCount = activity.getPreferences(Context.MODE_PRIVATE).getInt("newRun", 0) + 1;
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("newRun", runCount);
        editor.commit();
        return runCount;
    }
}
