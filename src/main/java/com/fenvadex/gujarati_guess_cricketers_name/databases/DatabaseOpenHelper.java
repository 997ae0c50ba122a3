/*
 * Opens the asset-packaged trivia.db through SQLiteAssetHelper at version 1. While the saved
 * version is below 1, it forces the packaged copy to overwrite any existing database.
 */
package com.fenvadex.gujarati_guess_cricketers_name.databases;

import android.content.Context;

import com.fenvadex.gujarati_guess_cricketers_name.Constants;
import com.fenvadex.gujarati_guess_cricketers_name.SharedPreferenceManager;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "trivia.db";
    private static final int DATABASE_VERSION = 1;
    SharedPreferenceManager sharedPreferenceManager;
    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        sharedPreferenceManager = new SharedPreferenceManager(context);

        /*
         * For force upgrade of db.
         * On fresh install,previous version of db = 0
         * Hence,set force upgrade to version 1
         * */

        int mDbVersion=sharedPreferenceManager.getVersion(Constants.SHARED_VERSION);
        // The saved version is set to 1 right after, so later constructions skip the forced
        // upgrade.
        if(mDbVersion<1){
            setForcedUpgrade(1);
            sharedPreferenceManager.setVersion(Constants.SHARED_VERSION,1);
        }
    }
}
