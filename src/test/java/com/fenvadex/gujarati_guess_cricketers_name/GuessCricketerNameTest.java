/*
 * Plays GuessCricketerName from a preset coin balance and checks what the player sees. This covers
 * letters tapped from the twelve-cell grid into the answer slots, the wrong and solved paths, and
 * the three paid hints through the UseCoins dialog. It also covers the split of a Gujarati name
 * into clusters, the slot rows and the interstitial ad.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.opened;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Play, the three hints and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GuessCricketerNameTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.prepare();
    }

    /** The game as LevelsActivity starts it. */
    private GuessCricketerName play(int number, int coins) {
        // The balance is stored before the activity starts, so it is in place from the first read.
        prefs().setInt("coins", coins);
        return Host.start(GuessCricketerName.class, new Intent(context, GuessCricketerName.class)
                .putExtra("cricketer_number", number).putExtra("table_name", Constants.DATABASE_TABLE_NAME));
    }

    private static TextView cell(GuessCricketerName game, int position) {
        return (TextView) ((GridView) game.findViewById(R.id.grid)).getChildAt(position).findViewById(R.id.grid_letter);
    }

    /** Taps a shown grid cell holding the letter. */
    private static void tap(GuessCricketerName game, String letter) {
        GridView grid = game.findViewById(R.id.grid);
        // Used cells are hidden rather than removed, so the first visible cell holding the letter
        // is the one clicked.
        for (int i = 0; i < 12; i++) {
            if (cell(game, i).getVisibility() == View.VISIBLE && cell(game, i).getText().toString().equals(letter)) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return;
            }
        }
        fail("no shown cell holds " + letter);
    }

    private static String[] slots(GuessCricketerName game) {
        String[] slots = new String[game.mTextViews.length];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = game.mTextViews[i].getText().toString();
        }
        return slots;
    }

    private static int shownCells(GuessCricketerName game) {
        int shown = 0;
        for (int i = 0; i < 12; i++) {
            // Each letter placed in a slot hides one cell, so 12 minus this count is the number of
            // letters in use.
            shown += cell(game, i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Presses a hint button and answers the dialog; returns the dialog's title. */
    private static String hint(GuessCricketerName game, int button, int answer) {
        game.findViewById(button).performClick();
        // Each idle lets the dialog commit, or the chosen action run, before the next step.
        Host.idle();
        UseCoins dialog = (UseCoins) game.getFragmentManager().findFragmentByTag("dialog");
        String title = ((TextView) dialog.getView().findViewById(R.id.use_coins_title)).getText().toString();
        dialog.getView().findViewById(answer).performClick();
        Host.idle();
        return title;
    }

    @Test
    public void theRightAnswerTappedFromTheGridOpensTheSolvedScreen() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer the game creates is captured so its final state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        GuessCricketerName game = play(0, 100);
        // mChar holds the answer's letters in slot order, so tapping them in turn spells the name.
        for (String letter : game.mChar) {
            tap(game, letter);
        }
        // each tap's player is released once its sound has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(game.mChar.length, sounds.size());
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }
        Intent solved = opened(game, NextCricketerName.class);
        assertEquals("સચિન તેંડુલકર", solved.getStringExtra("cricketer_name"));
        assertEquals(0, solved.getIntExtra("cricketer_number", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void aFullWrongAnswerTurnsRedAndATappedSlotGivesItsLetterBack() {
        GuessCricketerName game = play(0, 100);
        // Swapping the first two letters makes the filled answer wrong.
        tap(game, game.mChar[1]);
        tap(game, game.mChar[0]);
        for (int i = 2; i < game.mChar.length; i++) {
            tap(game, game.mChar[i]);
        }
        // A full wrong answer turns the slots red and opens nothing; with n letters placed, 12 - n
        // cells show.
        assertEquals(Color.RED, game.mTextViews[0].getCurrentTextColor());
        assertEquals(12 - game.mChar.length, shownCells(game));
        assertNull(shadowOf(game).getNextStartedActivity());

        // Tapping a filled slot empties it and gives its letter back to the grid: 13 - n cells now
        // show, and the red clears.
        game.mTextViews[0].performClick();
        assertEquals(" ", slots(game)[0]);
        assertEquals(Color.parseColor("#ffd480"), game.mTextViews[1].getCurrentTextColor());
        assertEquals(13 - game.mChar.length, shownCells(game));
        tap(game, game.mChar[1]);
        assertEquals(game.mChar[1], slots(game)[0]);
    }

    @Test
    public void revealingALetterCosts20AndFillsAnotherSlotRightly() {
        GuessCricketerName game = play(0, 100);
        tap(game, game.mChar[0]);
        hint(game, R.id.reveal_correct, R.id.yes_btn);

        // 100 - 20 = 80, and the counter shows it in Gujarati digits.
        assertEquals(80, prefs().getInt("coins"));
        assertEquals("૮૦", ((TextView) game.findViewById(R.id.free_coinsM)).getText().toString());
        // Each filled slot holds its right letter: the tapped one and the revealed one make 2, so
        // 10 cells show.
        int right = 0;
        for (int i = 0; i < game.mTextViews.length; i++) {
            String slot = slots(game)[i];
            assertTrue(slot.equals(" ") || slot.equals(game.mFinalCharacters.get(i)));
            right += slot.equals(" ") ? 0 : 1;
        }
        assertEquals(2, right);
        assertEquals(10, shownCells(game));
    }

    @Test
    public void revealingTheLastLetterAfterASpaceSolvesTheName() {
        GuessCricketerName game = play(7, 100);
        // Cricketer 7 has six slots, the fourth a space.
        assertEquals(Arrays.asList("ક", "પિ", "લ", " ", "દે", "વ"), game.mFinalCharacters);
        for (int i = 0; i < 4; i++) {
            tap(game, game.mChar[i]);
        }
        hint(game, R.id.reveal_correct, R.id.yes_btn);
        assertEquals("વ", slots(game)[5]);
        // The space is a grid cell as well: four taps plus the revealed letter hide five cells,
        // and with every slot filled the solved screen opens.
        assertEquals(12 - 5, shownCells(game));
        assertEquals("કપિલ દેવ", opened(game, NextCricketerName.class).getStringExtra("cricketer_name"));
    }

    @Test
    public void removingAWrongLetterCosts20AndKeepsTheRightOnes() {
        GuessCricketerName game = play(0, 100);
        tap(game, game.mChar[0]);
        // Slot 0 gets the right letter and slot 1 gets mChar[2], a wrong one.
        tap(game, game.mChar[2]);
        hint(game, R.id.remove_wrong, R.id.yes_btn);

        assertEquals(80, prefs().getInt("coins"));
        // Only the wrong letter is taken back: slot 0 keeps its letter, slot 1 empties and 11
        // cells show.
        assertEquals(game.mChar[0], slots(game)[0]);
        assertEquals(" ", slots(game)[1]);
        assertEquals(11, shownCells(game));
        tap(game, game.mChar[1]);
        assertEquals(game.mChar[1], slots(game)[1]);
    }

    @Test
    public void completingTheAnswerCosts100AndOpensTheSolvedScreenAMomentLater() {
        GuessCricketerName game = play(0, 100);
        hint(game, R.id.complete, R.id.yes_btn);

        assertEquals(0, prefs().getInt("coins"));
        assertEquals(game.mFinalCharacters, Arrays.asList(slots(game)));
        // The solved screen opens only after a delay; advancing the looper 500 ms lets it start.
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        opened(game, NextCricketerName.class);
    }

    @Test
    public void tooFewCoinsForAHintLeadToGetFreeCoins() {
        String[] titles = context.getResources().getStringArray(R.array.use_coins_titles);
        GuessCricketerName game = play(0, 50);
        // Reveal costs 20, within 50, so its usual title shows, and no closes the dialog without
        // spending.
        assertEquals(titles[0], hint(game, R.id.reveal_correct, R.id.no_btn));
        // Complete costs 100, above 50, so the too-few-coins title shows and yes opens
        // GetFreeCoins, spending nothing.
        assertEquals(titles[3], hint(game, R.id.complete, R.id.yes_btn));

        opened(game, GetFreeCoins.class);
        assertEquals(50, prefs().getInt("coins"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void lettersClusterAtVowelsAndConsonantsButNotAfterAVirama() {
        GuessCricketerName game = play(0, 100);
        game.spaceDetection.clear();
        // Vowel signs and the anusvara stay on the consonant before them, and a virama binds the
        // next consonant, so three consonants with two viramas form one cluster.
        assertArrayEquals(new String[]{"મ", "હે", "ન્દ્ર", "સિં", "હ", "ધો", "ની"},
                game.setUnicodeStringArrayMarathi("મહેન્દ્ર સિંહ ધોની"));
        // Each space is recorded as the number of clusters before it: three before the first, five
        // before the second.
        assertEquals(Arrays.asList(3, 5), game.spaceDetection);
    }

    @Test
    public void aLongNameSplitsIntoTwoRowsAtItsFirstSpace() {
        // Cricketer 31 breaks at its first space: four views in the first row and seven in the
        // second, whose first view is hidden.
        GuessCricketerName game = play(31, 100);
        RelativeLayout first = game.findViewById(R.id.Layout1);
        RelativeLayout second = game.findViewById(R.id.Layout2);
        assertEquals(4, first.getChildCount());
        assertEquals(7, second.getChildCount());
        assertEquals(View.GONE, second.getChildAt(0).getVisibility());

        game = play(1, 100);
        first = game.findViewById(R.id.Layout1);
        assertEquals(7, first.getChildCount());
        assertEquals(0, ((RelativeLayout) game.findViewById(R.id.Layout2)).getChildCount());
    }

    @Test
    public void anInterstitialAdLoadsAndIsShown() {
        GuessCricketerName game = play(0, 100);
        game.interstitial_ad();
        Host.idle();
        // Idling lets the load finish; one log line under the InterstitialAd tag shows it ran.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
