/*
 * Checks the grid that the home screen's start button opens. Cells past the progress stored under
 * the table name show a lock, and clicking an open cell starts the game for that cricketer. The
 * test reaches the grid through the intent the home screen sent, not by starting the grid screen
 * directly.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.follow;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    @Test
    public void locksFollowProgressAndAnOpenCellStartsTheGame() throws Exception {
        Host.prepare();
        // Progress 2 means cells 0 to 2 are open and cell 3 is locked.
        prefs().setInt(Constants.DATABASE_TABLE_NAME, 2);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.start_marathi).performClick();
        LevelsActivity levels = follow(home, LevelsActivity.class);

        GridView grid = levels.findViewById(R.id.grid);
        assertEquals(Constants.CRICKETERS_COUNT, grid.getAdapter().getCount());
        // Position 2 is labelled with the one-based Gujarati digit three.
        assertEquals("૩", ((TextView) grid.getChildAt(2).findViewById(R.id.grid_text)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.grid_text_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.grid_text_lock).getVisibility());

        // A locked cell must start nothing, while an open one starts the game with the name the
        // test expects.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertNull(shadowOf(levels).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        GuessCricketerName game = follow(levels, GuessCricketerName.class);
        assertEquals("મહેન્દ્ર સિંહ ધોની", game.mCricketerName);
    }
}
