/*
 * Opens the SQLite file behind ScoresImportExportContentProvider and defines its one score table,
 * holding a level id, a score and the level JSON. The schema is version 1; on an upgrade the table
 * is dropped and recreated, so stored rows are lost.
 */
package net.belvara.droidmachine.lite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final public class ScoresDatabaseHelper extends SQLiteOpenHelper {

    final ScoresImportExportContentProvider provider;
    public ScoresDatabaseHelper(final ScoresImportExportContentProvider provider, final Context context) {
        // A null cursor factory means the default cursor type is used.
        super(context, "droidmachinelitescores.db", null, 1);
        this.provider = provider;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        final String CREATE_TABLE = "create table score(id text not null, score integer not null,json text not null );";
        db.execSQL(CREATE_TABLE);
    }

    @Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Dropping first lets the same create statement run without an existing-table error.
        db.execSQL("DROP TABLE IF EXISTS score");
        final String CREATE_TABLE = "create table score(id text not null, score integer not null,json text not null );";
        db.execSQL(CREATE_TABLE);
    }
}
