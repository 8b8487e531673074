/*
 * Keeps translation history and favorites in one SQLite table named history, separated by
 * history_type: queries and clears use 1 for history and 2 for favorites. insertHistory writes one
 * row with the caller's type. Each query method returns the rows of its type whose input_text
 * contains the search text, sorted by the column and direction the caller gives. Each clear method
 * deletes every row of its type. Changing the schema version drops and recreates the table, which
 * loses all stored rows.
 */
package com.tornetix.arabichinditranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {

  public HistoryDatabaseHelper(Context context) {
    // Opens the database file "translator" at schema version 1 with the default cursor factory.
    super(context, "translator", null, 1);
  }

  public Integer clearHistory() {
    SQLiteDatabase db = getWritableDatabase();
    // Returns the number of history rows deleted. "" + 1 produces the string "1" that is bound to
    // the placeholder.
    return db.delete("history", "history_type = ?", new String[] { "" + 1 });
  }

  public ArrayList<TranslationRecord> queryHistory(String query, String column, String order) {
    ArrayList<TranslationRecord> historyRecords = new ArrayList<>();
    SQLiteDatabase db = getReadableDatabase();
    // column and order are joined into the SQL text rather than bound as parameters, so they must
    // be a real column name and a direction. For example, "created_date" and "DESC" give "...
    // ORDER BY created_date DESC".
    String sql =
        "SELECT * FROM history WHERE input_text LIKE ? AND history_type = 1 ORDER BY "
            + column
            + " "
            + order;

    // Wrapping the search text in % turns LIKE into a substring match, so an empty query matches
    // every row of the type.
    Cursor cursor = db.rawQuery(sql, new String[] { "%" + query + "%" });

    if (cursor != null) {
      // On an empty result the cursor is already after the last row, so the loop is skipped and an
      // empty list comes back.
      cursor.moveToFirst();

      while (!cursor.isAfterLast()) {
        TranslationRecord tRecord = new TranslationRecord();
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String inputText = cursor.getString(cursor.getColumnIndex("input_text"));
        String translateText = cursor.getString(cursor.getColumnIndex("translate_text"));
        String from_language = cursor.getString(cursor.getColumnIndex("from_language"));
        String to_language = cursor.getString(cursor.getColumnIndex("to_language"));
        // created_date is declared as text in the schema but is read back here as a long.
        long createdDate = cursor.getLong(cursor.getColumnIndex("created_date"));
        int history_type = cursor.getInt(cursor.getColumnIndex("history_type"));
        tRecord.setId(id);
        tRecord.setInputText(inputText);
        tRecord.setTranslateText(translateText);
        tRecord.setFromLanguage(from_language);
        tRecord.setToLanguage(to_language);
        tRecord.setCreatedDate(createdDate);
        tRecord.setHistoryType(history_type);
        // Logs each matched history input text under the tag QUERY.
        Log.d("QUERY", tRecord.getInputText());
        historyRecords.add(tRecord);
        cursor.moveToNext();
      }
    }
    return historyRecords;
  }

  public boolean insertHistory(
      String inputTxt,
      String translateTxt,
      String fromLanguage,
      String toLanguage,
      long createdDate,
      int history_type) {

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues cValues = new ContentValues();
    cValues.put("input_text", inputTxt);
    cValues.put("translate_text", translateTxt);
    cValues.put("from_language", fromLanguage);
    cValues.put("to_language", toLanguage);
    cValues.put("created_date", createdDate);
    cValues.put("history_type", history_type);

    db.insert("history", null, cValues);

    // The row id returned by insert is not checked; the method returns true whatever insert
    // reports.
    return true;
  }

  public Integer clearFavorites() {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("history", "history_type = ?", new String[] { "" + 2 });
  }

  /**
   * Works like queryHistory but selects type 2 rows and does not log.
   */
  public ArrayList<TranslationRecord> queryFavorites(String query, String column, String order) {
    ArrayList<TranslationRecord> historyRecords = new ArrayList<>();
    SQLiteDatabase db = getReadableDatabase();
    String sql =
        "SELECT * FROM history WHERE input_text LIKE ? AND history_type = 2 ORDER BY "
            + column
            + " "
            + order;

    Cursor cursor = db.rawQuery(sql, new String[] { "%" + query + "%" });

    if (cursor != null) {
      cursor.moveToFirst();

      while (!cursor.isAfterLast()) {
        TranslationRecord tRecord = new TranslationRecord();
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String inputText = cursor.getString(cursor.getColumnIndex("input_text"));
        String translateText = cursor.getString(cursor.getColumnIndex("translate_text"));
        String from_language = cursor.getString(cursor.getColumnIndex("from_language"));
        String to_language = cursor.getString(cursor.getColumnIndex("to_language"));
        long createdDate = cursor.getLong(cursor.getColumnIndex("created_date"));
        int history_type = cursor.getInt(cursor.getColumnIndex("history_type"));
        tRecord.setId(id);
        tRecord.setInputText(inputText);
        tRecord.setTranslateText(translateText);
        tRecord.setFromLanguage(from_language);
        tRecord.setToLanguage(to_language);
        tRecord.setCreatedDate(createdDate);
        tRecord.setHistoryType(history_type);
        historyRecords.add(tRecord);
        cursor.moveToNext();
      }
    }
    return historyRecords;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The id column autoincrements, so the caller never supplies it.
    db.execSQL(
        "CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT, input_text text, translate_text text, history_type integer, from_language text, to_language text, created_date text)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change throws away the existing rows before recreating the table.
    db.execSQL("DROP TABLE IF EXISTS history");
    onCreate(db);
  }
}
