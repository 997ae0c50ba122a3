/*
 * Runs the home screen of a name-guessing game and keeps a coin balance in SharedPreferenceManager
 * under "coins", seeding 100 on first run and showing it through setCoins. When the network is up,
 * an unregistered device first scans the Firebase registration node for its ANDROID_ID, then
 * CallInvitation registers it and reads any app invitation, and both paths end in getCountofMob.
 * getCountofMob listens to the count node: it pays coins when the counter stored under this
 * device's "mob" key grows, and it credits the inviter's counter when the app was opened from an
 * invitation. The shared flag mExecute is cleared when the user navigates away and set again in
 * onResume, and every database callback that changes coins or counters checks it first.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class HomeScreen extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {


    Button mStart_marathi;
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    LinearLayout mFreeCoins;
    /**
     * Holds the key of every registration record the child listener has seen; keys are only ever
     * added.
     */
    ArrayList<String> maintainCount = new ArrayList<String>();
    String UserDeviceId;
    DatabaseReference mRegisterNode;
    DatabaseReference mMobNode, mOldCount, mNewCount;
    DatabaseReference mCountRef;
    ChildEventListener mTokensListener, mCountListener;
    /**
     * Set true by the registration listener when any record's deviceid equals this device's
     * ANDROID_ID; CallInvitation reads it once the whole node has been read.
     */
    Boolean mAlreadyRegistered = false;
    String UserEmail;
    /**
     * Written as the mobile field of each new registration record.
     */
    String Mobile = "1234567890";
    NetworkConnection nc;

    int mCoinsCount = 0;
    Boolean mGiveCoins = true;
    private GoogleApiClient mGoogleApiClient;
    private static String TAG = "Homescreen";
    private String getMob = "";
    String Mobnumber;
    /**
     * mExecute gates every database callback that changes coins or counters. mInvitation becomes
     * true only after an invitation is read successfully. mCountCoins is true only when a "mob"
     * key is stored, so there is a counter node to watch.
     */
    Boolean mInvitation = false, mCountCoins = false, mExecute = true;
    SharedPreferenceManager sharedPreferenceManager;
    TextView mFinal_free_coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        nc = new NetworkConnection(this);
        mCountRef = mRootRef.child(Constants.FIREBASE_NODE_2_NAME);

        sharedPreferenceManager = new SharedPreferenceManager(this);
        // Read before the first-run seed, so this value may be stale; onResume reads "coins" again
        // before anything is shown.
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        mGiveCoins = sharedPreferenceManager.getBoolean("give");
        // On first run "give" is false, so 100 coins are written once and the flag blocks any
        // later seeding.
        if (!mGiveCoins) {
            sharedPreferenceManager.setInt("coins", 100);
            sharedPreferenceManager.setBoolean("give", true);
        }
        // This ID is the device identity compared against the deviceid field of each registration
        // record.
        UserDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("User DeviceID : " + UserDeviceId);

        mRegisterNode = mRootRef.child(Constants.FIREBASE_NODE_1_NAME);


        Boolean mRegisterd = sharedPreferenceManager.getBoolean("registered");

        getMob = sharedPreferenceManager.getString("mob");

        // Offline, all database work is skipped and only the UI below is wired up; a later launch
        // tries again.
        if (nc.isNetworkAvailable()) {
            // An empty "mob" leaves mCountCoins false and mMobNode null, so getCountofMob never
            // takes its coin-award branch.
            if (!getMob.equals("")) {
                mCountCoins = true;
                mMobNode = mCountRef.child(getMob);
                mOldCount = mMobNode.child("OldCount");
                mNewCount = mMobNode.child("NewCount");
            }


            // An unregistered device scans the records first and reaches getCountofMob through
            // CallInvitation. A registered one goes there directly, with Mobnumber null and
            // mInvitation false, so only the coin-award branch can run.
            if (!mRegisterd) {
                System.out.println("SPLASH SCREEN : register if: " + mRegisterd);
                CallChildAdded();
            } else {
                System.out.println("SPLASH SCREEN : register else: " + mRegisterd);
                getCountofMob(getMob, Mobnumber, mInvitation, mCountCoins);
            }

        }


        mStart_marathi = (Button) findViewById(R.id.start_marathi);
        mFreeCoins = (LinearLayout) findViewById(R.id.free_coins);
        mFinal_free_coins = (TextView) findViewById(R.id.final_free_coins);

        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim1);
        mStart_marathi.startAnimation(animation1);

        mStart_marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops database callbacks from moving coins or counters while LevelsActivity is
                // in front; onResume turns them back on.
                mExecute = false;
                PlaySound();
                FlurryAgent.logEvent(getResources().getString(R.string.start));
                Intent i = new Intent(HomeScreen.this, LevelsActivity.class);
                // These extras tell LevelsActivity which table to load and which completion key to
                // use.
                i.putExtra(Constants.INTENT_VALUE, Constants.DATABASE_TABLE_NAME);
                i.putExtra(Constants.COMPLETED, Constants.CRICKETER_COMPLETED);
                startActivity(i);
            }
        });

        mFreeCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExecute = false;
                PlaySound();
                FlurryAgent.logEvent(getResources().getString(R.string.free_coins1));
                Intent i = new Intent(HomeScreen.this, GetFreeCoins.class);
                startActivity(i);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Database events that arrive from now on are handled again.
        mExecute = true;

        System.out.println("EXECUTION VALUE onresume: " + mExecute);
        String pkg = sharedPreferenceManager.getString("d_pkg");
        System.out.println("package name : " + pkg);
        // A non-empty "d_pkg" marks an install recorded by another screen. It pays 80 coins once
        // and is then cleared so a second resume pays nothing, for example 100 becoming 180.
        if (!pkg.equals("")) {
            FlurryAgent.logEvent(getResources().getString(R.string.app_installed));
            mCoinsCount = sharedPreferenceManager.getInt("coins");
            sharedPreferenceManager.setInt("coins", mCoinsCount + 80);
            sharedPreferenceManager.setString("d_pkg", "");
        }
        // The display is always refreshed from the stored value, so the first-run seed of 100 also
        // shows here.
        mCoinsCount = sharedPreferenceManager.getInt("coins");
        setCoins(mCoinsCount);

    }


    /**
     * Each call creates its own player for the bundled button sound, so quick repeated taps can
     * overlap; prepare runs synchronously on the asset.
     */
    public void PlaySound() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("button.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            // The player frees itself once the sound has played.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            System.out.println("PLay error : " + e);
            // On a failed load the player never starts, so the completion listener would not
            // release it; it is released here instead.
            mediaPlayer.release();
        }
    }

    /**
     * Attaches a persistent child listener that receives every existing registration record and
     * then every new one, flagging a deviceid match. A one-shot value read on the same node then
     * hands control to CallInvitation.
     */
    private void CallChildAdded() {
        mTokensListener = mRegisterNode.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                System.out.println("get token count : " + dataSnapshot.getKey());

                maintainCount.add(dataSnapshot.getKey());

                GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                // Every record is expected to hold a deviceid field; its value is compared as a
                // string.
                String deviceid = dataSnapshot.getValue(t).get("deviceid").toString();
                if (deviceid.equals(UserDeviceId)) {
                    mAlreadyRegistered = true;
                }
                System.out.println("all user data : " + deviceid + "   " + mAlreadyRegistered);
                System.out.println("CHILD ADDED ");
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Runs once the existing children have been delivered, so the token count is complete.
        mRegisterNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("ADD LISTENER FOR SINGLE VALUE EVENT......................................");
                CallInvitation();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
    }


    /**
     * Writes deviceid, email, mobile and FCM token as four separate writes under a new pushed key.
     * It then marks the device registered, so the next onCreate skips the scan and the invitation
     * lookup.
     */
    public void RegisterDeviceId() {

        UserEmailFetcher userEmailFetcher = new UserEmailFetcher();
        UserEmail = userEmailFetcher.getEmail(this);
        DatabaseReference RegisterTokenCount;
        // A new unique key, so two devices registering at once, or after a record was deleted,
        // never write to the same record.
        RegisterTokenCount = mRegisterNode.push();

        DatabaseReference Reg_deviceid = RegisterTokenCount.child("deviceid");
        DatabaseReference Reg_email = RegisterTokenCount.child("email");
        DatabaseReference Reg_mobile = RegisterTokenCount.child("mobile");
        DatabaseReference Reg_Token = RegisterTokenCount.child("token");

        Reg_deviceid.setValue(UserDeviceId);
        Reg_email.setValue(UserEmail);
        Reg_mobile.setValue(Mobile);
        Reg_Token.setValue(FirebaseInstanceId.getInstance().getToken());

        Log.d(TAG, "InstanceID token: " + FirebaseInstanceId.getInstance().getToken());
        System.out.println("DOne registration of token");
        // Set as soon as the writes are issued; Firebase completes them asynchronously.
        sharedPreferenceManager.setBoolean("registered", true);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * A matching record only sets the preference. Otherwise an auto-managed client tied to this
     * activity looks up the invitation. Success and failure both register the device and call
     * getCountofMob; only success fills Mobnumber and sets mInvitation.
     */
    public void CallInvitation() {
        if (mAlreadyRegistered) {
            System.out.println("Device ID exists.. do nothing...");
            sharedPreferenceManager.setBoolean("registered", true);
        } else {
            System.out.println("Device ID not exists.. do something...");
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(AppInvite.API)
                    .enableAutoManage(this, this)
                    .build();


            // False keeps the invitation intent from being launched; its deep link is read below
            // instead.
            boolean autoLaunchDeepLink = false;
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
                    .setResultCallback(
                            new ResultCallback<AppInviteInvitationResult>() {
                                @Override
                                public void onResult(AppInviteInvitationResult result) {
                                    Log.d(TAG, "getInvitation:onResult:" + result.getStatus());
                                    if (result.getStatus().isSuccess()) {
                                        System.out.println("invitation called if " + mAlreadyRegistered + "" + UserDeviceId);
                                        RegisterDeviceId();


                                        Intent intent = result.getInvitationIntent();
                                        String deepLink = AppInviteReferral.getDeepLink(intent);
                                        String invitationId = AppInviteReferral.getInvitationId(intent);

                                        System.out.println("DeepLink : " + deepLink + "Invitation Id : " + invitationId);
                                        System.out.println("Substring : " + deepLink.substring(deepLink.indexOf("mob_no=") + 7));
                                        // Everything after the 7-character marker "mob_no=" is
                                        // kept, including any later parameters; for "x?mob_no=555"
                                        // this yields "555". If the marker is missing, indexOf
                                        // returns -1 and the substring starts at index 6.
                                        Mobnumber = deepLink.substring(deepLink.indexOf("mob_no=") + 7);
                                        System.out.println("DeepLink get no : " + Mobnumber);
                                        mInvitation = true;
                                        getCountofMob(getMob, Mobnumber, mInvitation, mCountCoins);
                                    } else {
                                        System.out.println("invitation called else ");
                                        RegisterDeviceId();
                                        getCountofMob(getMob, Mobnumber, mInvitation, mCountCoins);
                                    }
                                }

                            });
            System.out.println("getCountofMob first");
        }
    }

    /**
     * Arguments are final copies taken at call time, so the listeners keep these values even if
     * the fields change later. A one-shot read credits the inviter, and a persistent child
     * listener, removed in onDestroy, pays this device's coins and tracks the inviter's count.
     */
    private void getCountofMob(final String CoinsMob, final String Invitemob, final Boolean mInvitation, final Boolean mCountCoins) {
        System.out.println("getCountofMob.......................");


        mCountRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println("getCountofMob 5 addListenerForSingleValueEvent.......................");
                System.out.println("EXECUTION VALUE listener for single value event: " + mExecute);
                if (mExecute) {
                    if (mInvitation) {
                        final int count;
                        // The inviter's last NewCount, which the child listener below stores in
                        // "getCount"; the write sets that value plus one, so a stored 4 becomes 5.
                        count = sharedPreferenceManager.getInt("getCount");
                        DatabaseReference mInviterNode = mCountRef.child(Invitemob);
                        DatabaseReference messageRef1 = mInviterNode.child("NewCount");
                        messageRef1.setValue(count + 1);
                        System.out.println("data change " + (count + 1));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Fires once for each existing child, then on later additions, until onDestroy removes it.
        mCountListener = mCountRef.addChildEventListener(
                new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                        System.out.println("getCountofMob 1......................." + String.valueOf(mCountCoins) + " " + String.valueOf(mInvitation));
                        System.out.println("EXECUTION VALUE addchildevent: " + mExecute);
                        if (mExecute) {
                            if (mCountCoins) {
                                System.out.println("getCountofMob 2......................." + dataSnapshot.getKey() + " " + CoinsMob);
                                // Only the node keyed by this device's stored "mob" pays coins
                                // here; mMobNode points at that same node.
                                if (dataSnapshot.getKey().equals(CoinsMob)) {
                                    System.out.println("CountRef  child added");
                                    // award (new count - old count) * 100 coins, then store the new count as the old one
                                    GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                    };
                                    HashMap<String, Object> map = dataSnapshot.getValue(t);
                                    int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                                    int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                                    // For example, OldCount 2 and NewCount 5 gives 3, which pays
                                    // 300 coins. Writing 5 back as OldCount changes the child, and
                                    // onChildChanged then sees a difference of 0 and pays nothing
                                    // more.
                                    final int mFinalCoins = mNewCountCoins - mOldCountCoins;

                                    System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);

                                    // A zero or negative difference pays nothing, but OldCount is
                                    // still reset to NewCount below.
                                    if (mFinalCoins > 0) {

                                        int mCoinsCount = sharedPreferenceManager.getInt("coins");
                                        sharedPreferenceManager.setInt("coins", mCoinsCount + (mFinalCoins * 100));
                                        setCoins(mCoinsCount + (mFinalCoins * 100));
                                    }
                                    mOldCount = mMobNode.child("OldCount");
                                    mOldCount.setValue(mNewCountCoins);
                                }
                            }

                            System.out.println("getCountofMob 3......................." + String.valueOf(mInvitation));
                            if (mInvitation) {
                                System.out.println("getCountofMob 4......................." + dataSnapshot.getKey() + " " + Invitemob);
                                // Keeps the inviter's current NewCount in "getCount" so that a
                                // later +1 write builds on it.
                                if (dataSnapshot.getKey().equals(Invitemob)) {
                                    GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                    };
                                    int mNewCountCoins = Integer.parseInt(dataSnapshot.getValue(t).get("NewCount").toString());
                                    System.out.println("data********* key value : " + dataSnapshot.getKey() + "   " + mNewCountCoins);
                                    sharedPreferenceManager.setInt("getCount", mNewCountCoins);
                                }
                            }
                        }
                    }


                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                        System.out.println("EXECUTION VALUE child chnaged: " + mExecute);
                        // Changes skipped while mExecute is false leave OldCount alone, so the
                        // difference stays on the node and is paid at the next event handled with
                        // mExecute true.
                        if (mExecute) {
                            if (mCountCoins) {
                                // Applies the same award rule as onChildAdded; invitation counts
                                // are not tracked on change.
                                if (dataSnapshot.getKey().equals(CoinsMob)) {
                                    System.out.println("CountRef  child changed");
                                    // award (new count - old count) * 100 coins, then store the new count as the old one
                                    GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                    };
                                    HashMap<String, Object> map = dataSnapshot.getValue(t);
                                    int mOldCountCoins = Integer.parseInt(map.get("OldCount").toString());
                                    int mNewCountCoins = Integer.parseInt(map.get("NewCount").toString());

                                    final int mFinalCoins = mNewCountCoins - mOldCountCoins;

                                    System.out.println("Count valueeeeeeeeeeeeeeeeeeee : " + mFinalCoins);

                                    if (mFinalCoins > 0) {
                                        int mCoinsCount = sharedPreferenceManager.getInt("coins");
                                        sharedPreferenceManager.setInt("coins", mCoinsCount + (mFinalCoins * 100));
                                        setCoins(mCoinsCount + (mFinalCoins * 100));
                                    }

                                    mOldCount = mMobNode.child("OldCount");
                                    mOldCount.setValue(mNewCountCoins);
                                }
                            }
                        }

                        System.out.println("New Count value : " + String.valueOf(mInvitation));
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen, say after a rotation, must not go on hearing the database and paying
        // coins beside the new one.
        if (mTokensListener != null) {
            mRegisterNode.removeEventListener(mTokensListener);
        }
        if (mCountListener != null) {
            mCountRef.removeEventListener(mCountListener);
        }
    }

    /**
     * Splits the decimal form of the count into one-character strings. Each is looked up in
     * english_numbers, and the entry at the same index in marathi_numbers is appended, so 180
     * becomes three localized numerals. Every character must appear in english_numbers, and both
     * arrays must keep the same order.
     */
    private void setCoins(int mCoinsCount) {

        char digitChars[] = Integer.toString(mCoinsCount).toCharArray();
        String digits[] = new String[digitChars.length];

        for (int i = 0; i < digitChars.length; i++) {
            digits[i] = String.valueOf(digitChars[i]);
        }


        String[] english_unicodes = getResources().getStringArray(R.array.english_numbers);
        String[] marathi_unicodes = getResources().getStringArray(R.array.marathi_numbers);

        String marathi_coins = "";
        String english_coins;


        // replace each digit with its localized numeral
        for (int p = 0; p < digits.length; p++) {
            english_coins = digits[p];

            int mIndex = Arrays.asList(english_unicodes).indexOf(english_coins);

            marathi_coins = marathi_coins + marathi_unicodes[mIndex];
        }


        mFinal_free_coins.setText(marathi_coins);
    }


    /**
     * Has the same effect as the mFreeCoins listener but logs a different Flurry event.
     */
    public void GetFreeCoins(View view) {
        mExecute = false;
        PlaySound();
        FlurryAgent.logEvent(getResources().getString(R.string.free_coins2));
        Intent i = new Intent(this, GetFreeCoins.class);
        startActivity(i);
    }
}
