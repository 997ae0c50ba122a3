/*
 * Follows the free-app reward from GetFreeCoins into DownloadAppsList: one package is faked as
 * installed and the app data arrives after the screen has asked for it. The test checks that only
 * the uninstalled app is listed, that tapping it opens the store and records the tap, and that
 * installing it pays 80 coins once across resumes.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static com.fenvadex.gujarati_guess_cricketers_name.Host.map;
import static com.fenvadex.gujarati_guess_cricketers_name.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppsListTest {

    /**
     * The package is added to Robolectric's shadow package manager, so the screen sees it as
     * installed.
     */
    private static void install(DownloadAppsList screen, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(screen.getPackageManager()).installPackage(info);
    }

    /**
     * Each entry carries the link, image and name fields, and the link ends with the package name.
     */
    private static void addApp(Firebase apps, String key, String packageName, String name) {
        apps.child(key).setValue(map("link", "https://play.google.com/store/apps/details?id=" + packageName,
                "img", "file:///android_asset/cricketers/01.png", "name", name));
    }

    @Test
    public void listsAppsNotInstalledAndPays80OnceWhenTheTappedOneIsInstalled() throws Exception {
        Host.prepare();
        prefs().setInt("coins", 100);
        GetFreeCoins coins = Robolectric.buildActivity(GetFreeCoins.class).setup().get();
        coins.findViewById(R.id.download_apps).performClick();
        // The list is started with the very intent GetFreeCoins fired.
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class,
                shadowOf(coins).getNextStartedActivity()).setup();
        DownloadAppsList screen = controller.get();
        install(screen, "com.example.installed");

        // the cross-promotion database answers after the screen has asked
        Firebase apps = new Firebase(Constants.CROSS_PROMOTION_LINK);
        // Clearing first leaves only the two entries written below.
        apps.setValue(null);
        addApp(apps, "1", "com.example.installed", "Installed");
        addApp(apps, "2", "com.example.quiz", "Quiz");
        ListView list = screen.findViewById(R.id.AppList);
        // the client raises its events from its own thread: wait in real time, not Robolectric's clock
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            Host.idle();
        }
        // The installed app is filtered out, so two entries give one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Quiz", ((TextView) row.findViewById(R.id.app_name)).getText().toString());

        row.findViewById(R.id.LL1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.quiz&referrer=utm_source%3DGuess_Cricketers_Name_Gujarati", store.getDataString());
        // The tap is stored under install0, for position 0.
        assertEquals(1, prefs().getInt("install0"));

        install(screen, "com.example.quiz");
        // A pause and resume makes the screen check again: the new install leaves the list, and
        // 100 + 80 gives 180.
        controller.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(180, prefs().getInt("coins"));
        // Another resume pays nothing more.
        controller.pause().resume();
        assertEquals(180, prefs().getInt("coins"));
    }
}
