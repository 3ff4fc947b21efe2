package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.popup.Pair;

/**
 * Base sur l'appareil pour retenir les scores.
 */
public final class ScoreDatabase extends SQLiteOpenHelper {

    /**
     * Kept so every query cursor can be handed to the activity, which then manages its lifecycle.
     */
    private final Activity activity;

    /**
     * Construit un fichier base.
     *
     * @param activity :contexte de l'application.
     */
    public ScoreDatabase(Activity activity) {
        // Version 1; changing it calls onUpgrade, which does nothing here.
        super(activity, "droidmachine.db", null, 1);
        this.activity = activity;
    }

    /**
     * Sauvegarde un score.
     *
     * @param level :le niveau.
     * @param score :le score.
     */
    public final void saveScore(String level, int score) {
        final SQLiteDatabase database = getWritableDatabase();
        // The level string is a LIKE pattern, so '%' or '_' in it match other rows too.
        final Cursor cursor = database.query("scores", new String[]{"score"}, "level like ?", new String[]{level}, null, null, null);
        activity.startManagingCursor(cursor);
        // No matching row inserts one; otherwise the score is overwritten, not compared with the
        // old one.
        if (cursor.getCount() == 0) {
            final ContentValues values = new ContentValues();
            values.put("score", score);
            values.put("level", level);
            database.insert("scores", null, values);
        } else {
            final ContentValues values = new ContentValues();
            values.put("score", score);
            // The update matches the level exactly, while the lookup above used LIKE.
            database.update("scores", values, "level=?", new String[]{level});
        }
    }

    /**
     * Donne le score déjà sauvegarder.
     *
     * @param level : le niveau
     * @return le score
     */
    public final int getScore(String level) {
        final SQLiteDatabase database = getWritableDatabase();
        // With several matches, only the first row's score is returned; no match gives 0.
        final Cursor cursor = database.query("scores", new String[]{"score", "level"}, "level like ?", new String[]{level}, null, null, null);
        activity.startManagingCursor(cursor);
        if (cursor.getCount() == 0) {
            return 0;
        } else {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }

    /**
     * Donne le nombre de score.
     *
     * @param level : le niveau
     * @return le nombre de score
     */
    public final int countScores(String level) {
        final SQLiteDatabase database = getWritableDatabase();
        // Counts rows whose level starts with the given prefix and a dash: "world1" counts
        // "world1-1" and "world1-2" but not "world1".
        final Cursor cursor = database.query("scores", new String[]{"score", "level"}, "level like ?", new String[]{level + "-%"}, null, null, null);
        activity.startManagingCursor(cursor);
        return cursor.getCount();
    }

    /**
     * Donne la liste des scores sauvegardés.
     *
     * @return la liste des scores.
     */
    public final List getAllScores() {
        final SQLiteDatabase database = getWritableDatabase();
        // An empty selection returns every row of the table.
        final Cursor cursor = database.query("scores", new String[]{"score", "level"}, "", null, null, null, null);
        activity.startManagingCursor(cursor);
        final List result = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            // Each entry pairs the level name with its score, as an Integer.
            result.add(new Pair(cursor.getString(1), Integer.valueOf(cursor.getInt(0))));
        }
        return result;
    }

    /**
     * Construit une nouvelle base.
     *
     * @param database : l'objet à construire.
     */
    @Override
    public final void onCreate(final SQLiteDatabase database) {
        // Only scores is used by this class; levels and machines are created alongside it.
        database.execSQL("create table scores( _id integer primary key autoincrement, score integer, level text not null);");
        database.execSQL("create table levels( _id integer primary key autoincrement, name text not null, filename text not null);");
        database.execSQL("create table machines( _id integer primary key autoincrement, name text not null, filename text not null);");
    }

    /**
     * Quand une version change, fait les adaptations.
     *
     * @param database   : l'objet à adapter.
     * @param oldVersion : ancian version.
     * @param newVersion : nouvelle verions.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }

}
