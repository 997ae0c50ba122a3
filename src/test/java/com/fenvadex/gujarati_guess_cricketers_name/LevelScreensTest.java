/*
 * Tests the level item grid, the level completed screen and the level complete dialog under
 * Robolectric. Progress is seeded and read through SharedPreferenceManager. Each test starts a
 * screen with the extras the app would send, clicks its views, and checks the lock icons, the
 * stored progress and the next intent the screen started. A fresh host before each test resets the
 * database and device id, so no test depends on another's remote data.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.follow;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.opened;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvadex.gujarati_guess_cricketers_name.adapter.CustomGridLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LevelNames, LevelCompleted and LevelCompleteDialog. */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.prepare();
    }

    @Test
    public void levelItemsLockPastProgressAndAnOpenOneStartsTheGame() {
        // Stores 1 as the progress for level 0; the test expects items 0 and 1 to be open and item
        // 2 to be locked.
        prefs().setInt("level0", 1);
        LevelNames names = start(LevelNames.class, new Intent(context, LevelNames.class).putExtra("level_number", 0));
        GridView grid = names.findViewById(R.id.grid);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.grid_text_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.grid_text_lock).getVisibility());
        // a recycled cell takes the label and lock of its new position
        View reused = grid.getAdapter().getView(1, grid.getChildAt(2), grid);
        // Position 2's cell is passed as the view to reuse, so the label and lock must be
        // rewritten for position 1 rather than kept.
        assertEquals(context.getResources().getStringArray(R.array.level_numbers)[1], ((TextView) reused.findViewById(R.id.grid_text)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.grid_text_lock).getVisibility());

        // Clicking the locked item must start nothing.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertNull(shadowOf(names).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // Opening an item finishes the list, and the game receives the cricketer name the test
        // expects for level 0, item 1.
        assertTrue(names.isFinishing());
        assertEquals("વિરાટ કોહલી", follow(names, GuessCricketerName.class).mCricketerName);

        // Started without a level_number extra; back must still lead to the home screen.
        names = start(LevelNames.class, new Intent(context, LevelNames.class));
        names.onBackPressed();
        opened(names, HomeScreen.class);
    }

    @Test
    public void aCompletedLevelRecordsProgressAndLeadsIntoTheGameAndHome() {
        LevelCompleted done = start(LevelCompleted.class, new Intent(context, LevelCompleted.class)
                .putExtra("level_number", 2).putExtra("movie_number", 5));
        // Level index 2 is shown one-based, as the Gujarati digit three.
        assertTrue(((TextView) done.findViewById(R.id.level_completed)).getText().toString().contains("૩"));
        // Completing level 2 at item 5 stores 5 as that level's progress and index plus one, 3, as
        // CompletedLevel.
        assertEquals(5, prefs().getInt("level2"));
        assertEquals(3, prefs().getInt("CompletedLevel"));
        // A fresh adapter reads CompletedLevel 3: position 3 is open and position 4 is locked.
        CustomGridLevel levels = new CustomGridLevel(context, new String[5], 0, 0);
        assertEquals(View.GONE, levels.getView(3, null, null).findViewById(R.id.grid_text_lock).getVisibility());
        assertEquals(View.VISIBLE, levels.getView(4, null, null).findViewById(R.id.grid_text_lock).getVisibility());

        done.findViewById(R.id.next_btn).performClick();
        GuessCricketerName game = follow(done, GuessCricketerName.class);
        // Next moves to level 3 and opens its game with the name the test expects.
        assertEquals(3, game.getIntent().getIntExtra("level_number", -1));
        assertEquals("સચિન તેંડુલકર", game.mCricketerName);

        // Level 8 is the last of the nine levels. Completing level 2 afterwards must leave
        // CompletedLevel at 9 rather than lowering it to 3.
        done = start(LevelCompleted.class, new Intent(context, LevelCompleted.class).putExtra("level_number", 8));
        start(LevelCompleted.class, new Intent(context, LevelCompleted.class).putExtra("level_number", 2));
        assertEquals(9, prefs().getInt("CompletedLevel"));
        // After the last level, next goes home instead of into a game.
        done.findViewById(R.id.next_btn).performClick();
        opened(done, HomeScreen.class);
        done.findViewById(R.id.home_btn).performClick();
        opened(done, HomeScreen.class);
    }

    @Test
    public void theLevelCompleteDialogShowsTheItemsNameAndPicture() {
        // A plain Activity is enough to host the dialog, which is shown through the platform
        // fragment manager.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putInt("level_number", 1);
        arguments.putInt("movie_number", 2);
        arguments.putString("movie_name", "કપિલ દેવ");
        LevelCompleteDialog dialog = new LevelCompleteDialog();
        dialog.setArguments(arguments);
        dialog.show(host.getFragmentManager(), "done");
        // Runs the pending fragment transaction; until it does, getView is still null.
        Host.idle();

        assertEquals("કપિલ દેવ", ((TextView) dialog.getView().findViewById(R.id.dialog_moview_name)).getText().toString());
        assertNotNull(((ImageView) dialog.getView().findViewById(R.id.dialog_movie_poster)).getDrawable());
    }
}
