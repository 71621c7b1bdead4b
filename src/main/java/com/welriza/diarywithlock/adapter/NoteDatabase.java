/*
 * Stores diary notes in a SQLite database named "wd", in a notes table plus a key_value table, and
 * exposes queries for the note list and for a sync process. Every method opens the database, runs
 * one statement and closes it again, returning plain values, HashMaps of strings, or lists of
 * them. The rid, synced and deleted columns encode sync state: a null rid means the note has none
 * yet, a rid with a null synced means it is pending sync, and a rid with a non-null deleted means
 * it is a pending delete. markDeleted performs a soft delete by setting deleted, and the search,
 * year and unsynced queries skip such rows.
 */
package com.welriza.diarywithlock.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoteDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wd";
    private static final int DATABASE_VERSION = 1;

    public NoteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Turns the current cursor row into a map keyed by column name. It reads by position, so
     * callers must project exactly id, rid, date, title, body, synced and deleted in that order,
     * as searchNotes, getById and getByRid do. The integer id becomes a string, and null columns
     * map to null.
     */
    private HashMap rowToMap(Cursor cursor) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(cursor.getInt(0)));
        map.put("rid", cursor.getString(1));
        map.put("date", cursor.getString(2));
        map.put("title", cursor.getString(3));
        map.put("body", cursor.getString(4));
        map.put("synced", cursor.getString(5));
        map.put("deleted", cursor.getString(6));
        return map;
    }

    public String insertNote(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so a failed insert yields
        // the string "-1" rather than null.
        String id = Long.toString(db.insert("notes", null, values));
        db.close();
        return id;
    }

    /**
     * Looks up a note by exact match on all three fields and returns the id of the first row
     * found, or null when none matches. If there are duplicates, which row comes first is not
     * fixed, because no order is given.
     */
    public String findId(String title, String date, String body) {
        String id = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("notes", new String[]{"id"},
                "title=? AND date=? AND body=?", new String[]{title, date, body}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
            cursor.close();
        }
        db.close();
        return id;
    }

    public ArrayList searchNotes(String query, String year) {
        SQLiteDatabase db = getReadableDatabase();
        // A null query becomes empty, giving the pattern "%%", which matches any non-null title or
        // body.
        if (query == null) {
            query = "";
        } else {
            query = query.trim();
        }
        String datePattern;
        // Only a four-character year filters by date; for example, "2021" gives "2021%", which
        // matches dates starting with it. Anything else, including null, gives "%".
        if (year == null || year.length() != 4) {
            datePattern = "%";
        } else {
            datePattern = year + "%";
        }
        // Results come newest date first, with ties broken by higher id, are capped at 1000 rows,
        // and exclude soft-deleted notes.
        Cursor cursor = db.query("notes",
                new String[]{"id", "rid", "date", "title", "body", "synced", "deleted"},
                "(title LIKE ? OR body LIKE ?) AND date LIKE ? AND deleted IS NULL",
                new String[]{"%" + query + "%", "%" + query + "%", datePattern},
                null, null, "date DESC, id DESC", "1000");
        ArrayList map = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    map.add(rowToMap(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    /**
     * Clears rid and synced on every row, so each non-deleted note counts again for getUnsynced
     * and countUnsynced.
     */
    public void resetSync() {
        ContentValues values;
        SQLiteDatabase db = getWritableDatabase();
        values = new ContentValues();
        values.putNull("rid");
        values.putNull("synced");
        db.update("notes", values, null, null);
        db.close();
    }

    public void updateNote(String id, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.update("notes", values, "id=?", new String[]{id});
        db.close();
    }

    /**
     * Removes the row outright, unlike markDeleted, and returns true only when at least one row
     * matched the id.
     */
    public boolean deleteById(String id) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int deletedRows = db.delete("notes", "id=?", new String[]{id});
        if (deletedRows > 0) {
            result = true;
        }
        db.close();
        return result;
    }

    /**
     * Returns notes that have no rid yet and are not soft-deleted; each map holds only id, date,
     * title and body.
     */
    public ArrayList getUnsynced() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, date, title, body FROM notes WHERE rid IS NULL AND deleted IS NULL", null);
        ArrayList map = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    hmap.put("id", String.valueOf(cursor.getInt(0)));
                    hmap.put("date", cursor.getString(1));
                    hmap.put("title", cursor.getString(2));
                    hmap.put("body", cursor.getString(3));
                    map.add(hmap);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    /**
     * The target row is taken from the "id" entry of values, so that entry must be present; the id
     * is also written back along with the other columns.
     */
    public void saveNote(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.update("notes", values, "id=?", new String[]{values.getAsString("id")});
        db.close();
    }

    public void updateByRid(String rid, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.update("notes", values, "rid=?", new String[]{rid});
        db.close();
    }

    public boolean deleteByRid(String rid) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int deletedRows = db.delete("notes", "rid=?", new String[]{rid});
        if (deletedRows > 0) {
            result = true;
        }
        db.close();
        return result;
    }

    public ArrayList getPendingDeletes() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns soft-deleted notes that have a rid; deleted notes with a null rid are left out.
        Cursor cursor = db.rawQuery("SELECT id, rid FROM notes WHERE rid IS NOT NULL AND deleted IS NOT NULL", null);
        ArrayList map = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    hmap.put("id", String.valueOf(cursor.getInt(0)));
                    hmap.put("rid", cursor.getString(1));
                    map.add(hmap);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    public Map getById(String id) {
        Map map = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("notes",
                new String[]{"id", "rid", "date", "title", "body", "synced", "deleted"},
                "id=?", new String[]{id}, null, null, "date, id", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                map = rowToMap(cursor);
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    public ArrayList getPendingSync() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns notes that already have a rid but whose synced column is null, excluding
        // soft-deleted ones.
        Cursor cursor = db.rawQuery("SELECT id, rid, date, title, body FROM notes WHERE rid IS NOT NULL AND synced IS NULL AND deleted IS NULL", null);
        ArrayList map = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    hmap.put("id", String.valueOf(cursor.getInt(0)));
                    hmap.put("rid", cursor.getString(1));
                    hmap.put("date", cursor.getString(2));
                    hmap.put("title", cursor.getString(3));
                    hmap.put("body", cursor.getString(4));
                    map.add(hmap);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    public Map getByRid(String rid) {
        Map map = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("notes",
                new String[]{"id", "rid", "date", "title", "body", "synced", "deleted"},
                "rid=?", new String[]{rid}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                map = rowToMap(cursor);
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    /**
     * Returns the distinct first four characters of each live note's date, newest first. With
     * dates stored as yyyy-MM-dd these are years, in the form searchNotes accepts as its year
     * argument.
     */
    public ArrayList getYears() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT DISTINCT substr(date,1,4) FROM notes " +
                "WHERE deleted IS NULL " +
                "ORDER BY substr(date,1,4) DESC", null);
        ArrayList map = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    map.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    /**
     * Soft delete: sets deleted to 1 so the note drops out of searches and, if it has a rid,
     * appears in getPendingDeletes. Returns true when the id matched a row.
     */
    public boolean markDeleted(String id) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        int deletedRows = db.update("notes", values, "id=?", new String[]{id});
        if (deletedRows > 0) {
            result = true;
        }
        db.close();
        return result;

    }

    /**
     * Counts the same rows getUnsynced returns without loading them, and returns 0 if the cursor
     * has no row.
     */
    public int countUnsynced() {
        int num = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) AS num FROM notes WHERE rid IS NULL AND deleted IS NULL", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                num = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return num;
    }

    /**
     * Runs only when the database is first created, so existing databases keep the schema they
     * were created with.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY," +
                "rid TEXT,date TEXT,title TEXT,body TEXT,synced TEXT,deleted TEXT)");
        db.execSQL("CREATE TABLE key_value (key TEXT PRIMARY KEY,value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
