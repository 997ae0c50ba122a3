/*
 * Tests the screen shown after a cricketer is solved. The helper seeds coins and progress, then
 * starts the screen with the intent the game sends. The reward and unlock apply only when the
 * solved number equals the stored progress; a lower number counts as a replay. The buttons replay
 * the same cricketer, go to the next one or close the screen.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.opened;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvadex.gujarati_guess_cricketers_name.databases.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NextCricketerNameTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.prepare();
        // the game opened the database before it opened this screen
        DatabaseAccess.getInstance(context).open();
    }

    /** The screen as the game opens it after a solve, with the stored coins and progress. */
    private NextCricketerName solved(int number, int coins, int progress) {
        // Coins and progress are written before the screen starts, because the test expects the
        // screen to apply its reward while it is being created.
        prefs().setInt("coins", coins);
        prefs().setInt(Constants.DATABASE_TABLE_NAME, progress);
        return Host.start(NextCricketerName.class, new Intent(context, NextCricketerName.class)
                .putExtra("cricketer_number", number).putExtra("table_name", Constants.DATABASE_TABLE_NAME)
                .putExtra("cricketer_name", "સૌરવ ગાંગુલી"));
    }

    @Test
    public void aFirstSolvePays10CoinsAndUnlocksTheNextCricketer() {
        // Number 4 with progress 4 is a first solve: coins go from 50 to 60 and progress from 4 to
        // 5.
        NextCricketerName screen = solved(4, 50, 4);
        assertEquals(60, prefs().getInt("coins"));
        assertEquals(5, prefs().getInt(Constants.DATABASE_TABLE_NAME));
        assertEquals("સૌરવ ગાંગુલી", ((TextView) screen.findViewById(R.id.dialog_moview_name)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.dialog_movie_poster)).getDrawable());

        // Refresh replays the same cricketer, number 4.
        screen.findViewById(R.id.refresh_btn).performClick();
        assertEquals(4, opened(screen, GuessCricketerName.class).getIntExtra("cricketer_number", -1));
    }

    @Test
    public void aReplayPaysNothingAndKeepsProgress() {
        // Progress 7 is past number 4, so this is a replay: coins and progress stay as they were.
        solved(4, 50, 7);
        assertEquals(50, prefs().getInt("coins"));
        assertEquals(7, prefs().getInt(Constants.DATABASE_TABLE_NAME));
    }

    @Test
    public void nextOpensTheFollowingCricketerUntilTheLastAndHomeCloses() {
        NextCricketerName screen = solved(4, 50, 4);
        screen.findViewById(R.id.next_btn).performClick();
        Intent next = opened(screen, GuessCricketerName.class);
        // Next opens number 5 and passes the table name on.
        assertEquals(5, next.getIntExtra("cricketer_number", -1));
        assertEquals(Constants.DATABASE_TABLE_NAME, next.getStringExtra("table_name"));

        // The last index is CRICKETERS_COUNT - 1; next must start nothing there and only finish
        // the screen.
        screen = solved(Constants.CRICKETERS_COUNT - 1, 50, 95);
        screen.findViewById(R.id.next_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        screen = solved(4, 50, 4);
        // Home also just finishes the screen, returning to whatever screen lies below it.
        screen.findViewById(R.id.home_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
