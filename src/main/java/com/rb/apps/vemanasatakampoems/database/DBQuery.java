/*
 * Serves poems from a local SQLite table through a private Helper that owns the database file. A
 * caller constructs DBQuery, calls open() before getPoemsCount or getData, and calls close() when
 * done. The first open runs Helper.onCreate, which creates the table and inserts one row for each
 * poems entry, paired with the meanings entry at the same index.
 */
package com.rb.apps.vemanasatakampoems.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rb.apps.vemanasatakampoems.R;
import com.rb.apps.vemanasatakampoems.beans.Poem;

/**
 * Reads the poems table. The table is created and filled from the poem arrays in the resources
 * the first time the database is opened; rows are numbered from 1.
 */
public class DBQuery {
    private static final String TABLE = "poems";
    private final Helper helper;
    /**
     * Null until open() runs, so both query methods need open() first.
     */
    private SQLiteDatabase db;

    public DBQuery(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public void open() {
        // On the first call the file does not exist yet, so SQLiteOpenHelper runs Helper.onCreate
        // here before returning.
        db = helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    public int getPoemsCount() {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE);
    }

    public Poem getData(int number) {
        // Poem numbers are _id values, so number 1 is the row built from poems[0].
        Cursor cursor = db.query(TABLE, new String[]{"poem", "meaning"}, "_id = ?",
                new String[]{String.valueOf(number)}, null, null, null);
        try {
            // No matching row gives null; for example getData(99) on a four-row table returns
            // null.
            return cursor.moveToFirst() ? new Poem(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            // The finally block closes the cursor even if reading a column throws.
            cursor.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        private final Context context;

        Helper(Context context) {
            // Version 1 with an empty onUpgrade: raising the version would run no migration and
            // keep the old rows.
            super(context, "poems.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, poem TEXT, meaning TEXT)");
            String[] poems = context.getResources().getStringArray(R.array.poems);
            // Meanings are read by the poems index, so a meanings array shorter than poems throws
            // ArrayIndexOutOfBoundsException inside onCreate.
            String[] meanings = context.getResources().getStringArray(R.array.meanings);
            for (int i = 0; i < poems.length; i++) {
                ContentValues values = new ContentValues();
                values.put("poem", poems[i]);
                values.put("meaning", meanings[i]);
                // No _id is given, so SQLite assigns max rowid plus one: 1, 2, 3 and so on, in
                // array order.
                db.insert(TABLE, null, values);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
