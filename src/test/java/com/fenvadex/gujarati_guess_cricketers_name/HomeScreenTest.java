/*
 * Launches HomeScreen as the launcher or an invite link does. It checks the first-run coin grant,
 * the Gujarati coin counter, the routes to the levels list and free coins, the stored install
 * reward, device registration under FIREBASE_NODE_1_NAME and both sides of a referral. For the
 * inviter, NewCount minus OldCount invites are paid at 100 coins each and OldCount is raised to
 * NewCount, so each invite pays once.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.follow;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.map;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.node;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.opened;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.read;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Home, device registration and both sides of a referral. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The inviter's number is both the key under the count node and the mob_no value in the invite
     * link.
     */
    private static final String INVITER = "9876543210";
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.prepare();
    }

    /**
     * The package's launch intent opens the screen as a tap on the app icon would.
     */
    private HomeScreen launch() {
        return start(HomeScreen.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static String coins(HomeScreen home) {
        return ((TextView) home.findViewById(R.id.final_free_coins)).getText().toString();
    }

    @Test
    public void firstRunGivesCoinsOnceAndStartOpensTheCricketersList() {
        HomeScreen home = launch();
        // A first run grants 100 coins, shown in Gujarati digits.
        assertEquals("૧૦૦", coins(home));

        // The next launch shows 35, so the grant is not given again.
        prefs().setInt("coins", 35);
        assertEquals("૩૫", coins(launch()));

        home.findViewById(R.id.start_marathi).performClick();
        LevelsActivity levels = follow(home, LevelsActivity.class);
        // Start passes on the table name that the game and the database read.
        assertEquals(Constants.DATABASE_TABLE_NAME, levels.mTableName);
    }

    @Test
    public void freeCoinsRowAndCoinCounterOpenGetFreeCoins() {
        HomeScreen home = launch();
        home.findViewById(R.id.free_coins).performClick();
        opened(home, GetFreeCoins.class);
        home.findViewById(R.id.final_free_coins).performClick();
        opened(home, GetFreeCoins.class);
    }

    @Test
    public void aStoredInstallPays80CoinsOnce() {
        prefs().setInt("coins", 100);
        // give set together with a stored package is an install to reward: 100 + 80 = 180.
        prefs().setBoolean("give", true);
        prefs().setString("d_pkg", "com.example.quiz");
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        assertEquals("૧૮૦", coins(home.get()));
        // The first payout cleared d_pkg, so resuming pays nothing more.
        home.pause().resume();
        assertEquals("૧૮૦", coins(home.get()));
        assertEquals("", prefs().getString("d_pkg"));
    }

    @Test
    public void aNewDeviceIsRegisteredBesideTheOthersUnderANewKey() {
        node(Constants.FIREBASE_NODE_1_NAME, "1").setValue(map("deviceid", "a", "mobile", "1", "token", "t1"));
        // record 2 was deleted, so a count of the records would pick the taken key 3
        node(Constants.FIREBASE_NODE_1_NAME, "3").setValue(map("deviceid", "c", "mobile", "3", "token", "t3"));
        // Keys 1 and 3 are taken, so the device must land under a third key, making three records
        // in all.
        launch();

        Map<String, Object> tokens = read(node(Constants.FIREBASE_NODE_1_NAME));
        assertEquals(3, tokens.size());
        assertEquals("a", ((Map<?, ?>) tokens.remove("1")).get("deviceid"));
        assertEquals("c", ((Map<?, ?>) tokens.remove("3")).get("deviceid"));
        Map<?, ?> mine = (Map<?, ?>) tokens.values().iterator().next();
        // The id and number are those the test environment reports for the device.
        assertEquals("robolectric-device", mine.get("deviceid"));
        assertEquals("1234567890", mine.get("mobile"));
        assertNotNull(mine.get("token"));
        assertTrue(prefs().getBoolean("registered"));
    }

    @Test
    public void aKnownDeviceIsNotRegisteredAgain() {
        node(Constants.FIREBASE_NODE_1_NAME, "1").setValue(map("deviceid", "robolectric-device", "mobile", "1"));
        // A record already holds this device's id, so none is added, yet registered is still set.
        launch();
        assertEquals(1, read(node(Constants.FIREBASE_NODE_1_NAME)).size());
        assertTrue(prefs().getBoolean("registered"));
    }

    @Test
    public void anInviteStartAddsOneToTheInvitersNewCount() {
        node(Constants.FIREBASE_NODE_2_NAME, INVITER).setValue(map("OldCount", 1, "NewCount", 2));
        Intent invite = new Intent(context, HomeScreen.class)
                .setData(Uri.parse("https://play.google.com/store/apps/details?mob_no=" + INVITER));
        start(HomeScreen.class, invite);
        // The invite start adds one: 2 + 1 = 3.
        assertEquals(3L, read(node(Constants.FIREBASE_NODE_2_NAME, INVITER)).get("NewCount"));
    }

    @Test
    public void theInviterIsPaidForNewInvitesAndOldCountCatchesUp() {
        prefs().setString("mob", INVITER);
        prefs().setBoolean("registered", true);
        node(Constants.FIREBASE_NODE_2_NAME, INVITER).setValue(map("OldCount", 1, "NewCount", 3));
        ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = screen.get();
        Host.idle();
        // Two invites are unpaid (3 - 1); on top of the first-run 100 they give 300, and OldCount
        // rises to 3.
        assertEquals("૩૦૦", coins(home));
        assertEquals(3L, read(node(Constants.FIREBASE_NODE_2_NAME, INVITER)).get("OldCount"));

        // one more friend starts from the link while the inviter's home screen is open
        node(Constants.FIREBASE_NODE_2_NAME, INVITER, "NewCount").setValue(4);
        // The open screen hears the change at once: one invite, 300 + 100 = 400, and OldCount
        // moves to 4.
        Host.idle();
        assertEquals("૪૦૦", coins(home));
        assertEquals(400, prefs().getInt("coins"));
        assertEquals(4L, read(node(Constants.FIREBASE_NODE_2_NAME, INVITER)).get("OldCount"));

        // after a rotation only the new screen pays
        screen.recreate();
        Host.idle();
        node(Constants.FIREBASE_NODE_2_NAME, INVITER, "NewCount").setValue(5);
        // Only 100 more is paid, for 500 rather than 600, so the old screen's listener no longer
        // pays.
        Host.idle();
        assertEquals(500, prefs().getInt("coins"));
    }
}
