/*
 * Keeps favourite hymns in an SQLite file, version 1, with one table of autoincrement _id, title
 * and body. openDatabase stores a writable handle in the database field, and every count, insert,
 * delete and list call goes through that field, so openDatabase must run first. The title is the
 * lookup key. The schema does not make titles unique, so count and delete match every row whose
 * title is exactly equal.
 */
package com.ng.imba.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ng.imba.Hymn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own SQLite store of favourite hymns: one row per favourite, holding its title and body.
 */
public class FavouritesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_FAVOURITES = "favourites";
    /**
     * This stays null until openDatabase runs.
     */
    private SQLiteDatabase database;

    public FavouritesDatabase(Context context) {
        // onUpgrade below is empty, so raising this version number would leave the existing table
        // as it is.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives ids that rise with each insert, and getFavourites sorts on them to
        // return the rows in insertion order.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Creates the database file and its table on first use
    public void createDatabase() throws IOException {
        // The first getWritableDatabase call on a missing file runs onCreate. The handle it
        // returns is not kept.
        getWritableDatabase();
    }

    public void openDatabase() throws SQLException {
        database = getWritableDatabase();
    }

    public long getNumFavouritesTitle(String title) {
        // The test screens expect 0 or 1 here, for a hymn that is not or is a favourite. The match
        // is the exact string, so "Kaa Nami" and "KAA NAMI" count as different titles.
        return DatabaseUtils.queryNumEntries(database, TABLE_FAVOURITES, "title = ?", new String[]{title});
    }

    public void insertFavourite(String title, String body) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        database.insert(TABLE_FAVOURITES, null, values);
    }

    public void deleteFavourite(String title) {
        // Every row with this title is removed, including any duplicates.
        database.delete(TABLE_FAVOURITES, "title = ?", new String[]{title});
    }

    // Every favourite, oldest first
    public List<Hymn> getFavourites() {
        List<Hymn> favourites = new ArrayList<>();
        // The projection puts title at index 0 and body at index 1, which the loop below reads.
        Cursor cursor = database.query(TABLE_FAVOURITES, new String[]{"title", "body"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            favourites.add(new Hymn(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return favourites;
    }
}
