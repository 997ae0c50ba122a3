/*
 * Holds one shared handle on the app's SQLite database: getInstance builds or reuses it, open must
 * run before any query, and both queries read only the name column of the table passed in.
 */
package com.fenvadex.gujarati_guess_cricketers_name.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One access object for the application over the copied asset database.
 */
public class DatabaseAccess {

    private static DatabaseAccess instance;
    private Context mContext;
    private DatabaseOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        mContext = context;
        openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        // Comparing against the application context lets calls from different activities share one
        // instance, and no activity is kept alive by it.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * getNames and getMovieName use the database set here, so they fail if open has not run.
     */
    public void open() {
        database = openHelper.getWritableDatabase();
    }

    /**
     * The name of every row of the table, in id order.
     */
    public List<String> getNames(String table) {
        List<String> names = new ArrayList<>();
        // Ordering by id fixes the list order; an empty table gives an empty list.
        Cursor cursor = database.query(table, new String[]{"name"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /**
     * The name of the row with the given 1-based id.
     */
    public String getMovieName(String table, int id) {
        Cursor cursor = database.query(table, new String[]{"name"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        // An id with no row yields null rather than an exception.
        String name = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return name;
    }
}
