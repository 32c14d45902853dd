/*
 * Keeps a local SQLite cache in three tables. The shortcut and menu tables share one layout, keyed
 * by userID and userType, and go through the private rows and insert helpers. Those helpers match
 * both keys exactly and return rows in id order. Notices are keyed by a noticeID text. Every query
 * method returns a live Cursor that its caller must close. Saves are plain inserts with no
 * uniqueness check, so saving the same item twice keeps two rows.
 */
package com.draletor.group.gracademy.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache: shortcut icons (the front page's rows are the guest's, with empty userID and
 * userType), menus, and the ids of new notices.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gracademy.db";
    /**
     * Raising this runs onUpgrade, which discards every cached row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_SHORTCUT = "shortcut";
    private static final String TABLE_MENU = "menu";
    private static final String TABLE_NOTICE = "notices";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses ids, so ORDER BY id returns rows in insertion order even
        // after deletes.
        db.execSQL("CREATE TABLE " + TABLE_SHORTCUT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userID TEXT, userType TEXT, title TEXT, image TEXT, url TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MENU + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userID TEXT, userType TEXT, title TEXT, image TEXT, url TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "noticeID TEXT, title TEXT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables and recreates them empty rather than migrating their rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHORTCUT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTICE);
        onCreate(db);
    }

    // Shortcut icons: columns 3, 4, 5 are title, image, url
    public Cursor getShortCutIcon(String userID, String userType) {
        return rows(TABLE_SHORTCUT, userID, userType);
    }

    public void saveShortCutIcon(String userID, String userType, String title, String image, String url) {
        insert(TABLE_SHORTCUT, userID, userType, title, image, url);
    }

    /**
     * Removes every shortcut row for all users, including the guest rows that the front page
     * reads.
     */
    public void deleteShortCutIcon() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_SHORTCUT, null, null);
    }

    // Front page shortcuts (the guest's rows): columns 1, 2, 3 are title, image, url
    public Cursor getShortCutFront() {
        SQLiteDatabase db = getReadableDatabase();
        // Binds two empty strings, so it returns only rows saved with empty userID and userType. A
        // row saved with null keys never matches, because NULL = '' is not true in SQL.
        return db.rawQuery("SELECT id, title, image, url FROM " + TABLE_SHORTCUT
                + " WHERE userID = ? AND userType = ? ORDER BY id", new String[]{"", ""});
    }

    public void saveShortCutfront(String title, String image, String url) {
        // Saves the row under empty keys, which is exactly what getShortCutFront matches.
        saveShortCutIcon("", "", title, image, url);
    }

    // Menus
    public Cursor getMenu(String userID, String userType) {
        return rows(TABLE_MENU, userID, userType);
    }

    public void saveMenu(String userID, String userType, String title, String image, String url) {
        insert(TABLE_MENU, userID, userType, title, image, url);
    }

    // A user's rows of the shortcut or menu table: id, userID, userType, title, image, url
    private Cursor rows(String table, String userID, String userType) {
        SQLiteDatabase db = getReadableDatabase();
        // The table name is concatenated into the SQL, so only the class's constants should reach
        // this method. The fixed column order gives callers indices 3, 4 and 5 for title, image
        // and url.
        return db.rawQuery("SELECT id, userID, userType, title, image, url FROM " + table
                + " WHERE userID = ? AND userType = ? ORDER BY id", new String[]{userID, userType});
    }

    private void insert(String table, String userID, String userType, String title, String image, String url) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userID", userID);
        values.put("userType", userType);
        values.put("title", title);
        values.put("image", image);
        values.put("url", url);
        db.insert(table, null, values);
    }

    // New notices: column 1 is the notice id
    public Cursor checkNotices(String noticeID) {
        SQLiteDatabase db = getReadableDatabase();
        // No rows back means the id is new. An id saved twice comes back twice, since saveNotice
        // does not check for it first.
        return db.rawQuery("SELECT id, noticeID, title, message FROM " + TABLE_NOTICE
                + " WHERE noticeID = ?", new String[]{noticeID});
    }

    public void saveNotice(String noticeID, String title, String message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("noticeID", noticeID);
        values.put("title", title);
        values.put("message", message);
        db.insert(TABLE_NOTICE, null, values);
    }

    public void updateNotice(String noticeID, String title, String message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        // Changes every row with that noticeID. An unknown id changes nothing and inserts no row.
        db.update(TABLE_NOTICE, values, "noticeID = ?", new String[]{noticeID});
    }

    public Cursor getNotices() {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("SELECT id, noticeID, title, message FROM " + TABLE_NOTICE + " ORDER BY id", null);
    }

    public void deleteNotice(String noticeID) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row with that id, duplicates included.
        db.delete(TABLE_NOTICE, "noticeID = ?", new String[]{noticeID});
    }
}
