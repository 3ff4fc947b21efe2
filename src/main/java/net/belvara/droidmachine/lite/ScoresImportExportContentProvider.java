/*
 * Serves the score table through a content provider, used by the activity's onPause save. query,
 * insert and update each get the database from ScoresDatabaseHelper, act directly on the score
 * table, and then notify observers of the URI they were given.
 */
package net.belvara.droidmachine.lite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class ScoresImportExportContentProvider extends ContentProvider {

  /**
   * Set in onCreate, which the platform runs before the data methods.
   */
  private ScoresDatabaseHelper dbHelper;

  private static final int SCORES = 10;
  private static final UriMatcher uriMatcher;

  static {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    // Maps the "scores" path under this authority to code 10.
    uriMatcher.addURI("net.belvara.droidmachine.lite", "scores", SCORES);
  }

  @Override
  public boolean onCreate() {
    // Opening the database is deferred to each data call, so file creation and the helper's
    // onCreate or onUpgrade happen on first access.
    dbHelper = new ScoresDatabaseHelper(this, getContext());
    return false;
  }

  @Override
  public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
    final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables("score");
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Selection and its ? arguments pass through unchanged, so the activity's "id like ?" filter
    // reaches SQLite as written; no grouping or having clause is applied.
    final Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    // make sure that potential listeners are getting notified
    cursor.setNotificationUri(getContext().getContentResolver(), uri);

    return cursor;
  }

  @Override
  public String getType(final Uri uri) {
    return null;
  }

  @Override
  public Uri insert(final Uri uri, final ContentValues values) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    final long id = db.insert("score", null, values);
    // Notifies observers of the caller's URI, such as cursors from query that were registered on
    // it.
    getContext().getContentResolver().notifyChange(uri, null);
    // Builds a relative URI from the new row id; for example, row 5 gives "scores/5".
    return Uri.parse("scores/" + id);
  }

  @Override
  public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Returns the number of changed rows; the notification is sent even when that number is 0.
    final int rowsUpdated = db.update("score", values, selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return rowsUpdated;
  }

}
