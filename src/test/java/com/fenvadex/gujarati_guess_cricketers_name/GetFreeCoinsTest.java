/*
 * Checks the invite screen as it is reached from HomeScreen's free-coins row. A shared number is
 * saved, seeded with zero counts under the count node and sent in the invite link. Sharing it
 * again leaves the counts alone, and a blank number is refused before anything is saved or
 * started.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.follow;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.map;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.node;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.opened;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetFreeCoinsTest {

    private GetFreeCoins screen;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.free_coins).performClick();
        // Following HomeScreen's started intent opens the screen the way a player reaches it.
        screen = follow(home, GetFreeCoins.class);
    }

    /**
     * Returns the chooser that wraps the share intent, or null when the click started nothing.
     */
    private Intent share(String number) {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(number);
        screen.findViewById(R.id.share_btn).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theNumberIsStoredEnteredUnderTheCountNodeAndShared() {
        Intent chooser = share("9876543210");
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.Share_Link("9876543210"), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("9876543210", prefs().getString("mob"));
        // The database hands numbers back as longs, so the zeros compare as 0L.
        assertEquals(map("OldCount", 0L, "NewCount", 0L), read(node(Constants.FIREBASE_NODE_2_NAME, "9876543210")));

        // sharing again keeps the invites counted since
        node(Constants.FIREBASE_NODE_2_NAME, "9876543210", "NewCount").setValue(2);
        // The number matches the saved one, so no new zero counts are written.
        share("9876543210");
        assertEquals(2L, read(node(Constants.FIREBASE_NODE_2_NAME, "9876543210")).get("NewCount"));

        screen.findViewById(R.id.download_apps).performClick();
        opened(screen, DownloadAppsList.class);
    }

    @Test
    public void anEmptyNumberIsRefused() {
        // The space trims to empty, so no chooser starts, the toast shows and mob stays unset.
        assertNull(share(" "));
        assertEquals(screen.getString(R.string.mobile_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("mob"));
    }
}
