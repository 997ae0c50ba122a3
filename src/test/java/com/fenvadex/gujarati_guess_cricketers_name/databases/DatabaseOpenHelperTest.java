/*
 * Checks that the first open copies the bundled database, with every cricketer row, and records
 * shared version 1. A later open must keep the existing file rather than copy it again. The test
 * tells the two cases apart by deleting rows in between: a second copy would bring the full row
 * count back.
 */
package com.fenvadex.gujarati_guess_cricketers_name.databases;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fenvadex.gujarati_guess_cricketers_name.Constants;
import com.fenvadex.gujarati_guess_cricketers_name.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    @Test
    public void theAssetDatabaseIsCopiedOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase database = new DatabaseOpenHelper(context).getWritableDatabase();
        assertEquals(Constants.CRICKETERS_COUNT, DatabaseUtils.queryNumEntries(database, Constants.DATABASE_TABLE_NAME));
        // Keeps only the row with id 1, so that a recopy would be visible as a full count.
        database.delete(Constants.DATABASE_TABLE_NAME, "id > ?", new String[]{"1"});
        database.close();
        assertEquals(1, new SharedPreferenceManager(context).getVersion(Constants.SHARED_VERSION));

        // A second helper seeing one row proves that the file was not replaced.
        database = new DatabaseOpenHelper(context).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(database, Constants.DATABASE_TABLE_NAME));
        database.close();
    }
}
