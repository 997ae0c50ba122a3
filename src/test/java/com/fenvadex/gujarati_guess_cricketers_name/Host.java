/*
 * Sets up Robolectric for the app's screen tests and gives them shared helpers. prepare resets
 * device and database state, and start builds an activity and drains the main looper. opened and
 * follow check the intent an activity sent and replay it, and node and read reach the in-memory
 * Firebase tree. Database answers and many app callbacks are posted to the main looper, so start
 * and read call idle before they return so that results are in place. prepare must run before a
 * test touches FirebaseDatabase, so that the next getInstance builds an empty tree.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * What a device gives the app and Robolectric does not: media info for the sounds, a device id and
 * a fresh database server. Also starts screens from the intents that the app sends.
 */
final class Host {

    static Context prepare() throws Exception {
        // Every media source reports a duration of 100 and no preparation delay, so the app's
        // sounds can prepare without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so code that reads the device id gets the same value in every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // Nulls the private static singleton by reflection, so the next getInstance creates a
        // database with an empty root; the tree otherwise lives for the whole process and would
        // carry one test's writes into the next.
        java.lang.reflect.Field server = FirebaseDatabase.class.getDeclaredField("instance");
        server.setAccessible(true);
        server.set(null, null);
        return context;
    }

    static SharedPreferenceManager prefs() {
        return new SharedPreferenceManager(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs every task queued on the main looper, including listener deliveries and change
        // events that FirebaseDatabase posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and making it visible; idle then
        // runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that the activity started last, started from the app's own intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, opened(from, type));
    }

    static Intent opened(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one;
        // with nothing started it returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static DatabaseReference node(String... path) {
        // No keys gives the root; each key goes one level deeper, so node("a", "b") points at
        // root/a/b.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            reference = reference.child(key);
        }
        return reference;
    }

    /** The node's children as the database holds them now (empty when there are none). */
    static Map<String, Object> read(DatabaseReference reference) {
        // Filled by the callback, which runs only when idle drains the looper below.
        Map<String, Object> value = new HashMap<>();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                HashMap<String, Object> map = snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {
                });
                // The snapshot's value is null when the node does not exist, so an absent node
                // gives an empty map.
                if (map != null) {
                    value.putAll(map);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is answered from a posted task, so without this the map would always come
        // back empty.
        idle();
        return value;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Reads arguments in key and value pairs: map("a", 1, "b", 2) gives {a=1, b=2}. An odd
            // count throws on the last key, and a key that is not a String fails the cast.
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
