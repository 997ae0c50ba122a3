/*
 * Shows promoted apps read from a remote Firebase location and grants coins for the ones the
 * player later installs. Each child added there becomes a FirebaseValues entry only if its package
 * is missing from the device, and the list adapter is rebuilt after every child. When the activity
 * resumes, it walks the same mValues list, checks the positions flagged in shared preferences,
 * drops entries whose app is now installed and adds coins. The child listener is kept so onDestroy
 * can detach it.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.flurry.android.FlurryAgent;
import com.fenvadex.gujarati_guess_cricketers_name.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAppsList extends AppCompatActivity{

    ListView mAppList;
    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Built with the activity object, before onCreate runs, pointing at the cross-promotion list.
     */
    Firebase mFirebase = new Firebase(Constants.CROSS_PROMOTION_LINK);
    /**
     * Filled by the child listener and pruned in onResume; its positions are the i in the
     * "install"+i keys.
     */
    ArrayList<FirebaseValues> mValues = new ArrayList<FirebaseValues>();
    ArrayList<FirebaseValues> mFinalValues = new ArrayList<FirebaseValues>();
    ChildEventListener mAppsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apps_list);

        mAppList = (ListView)findViewById(R.id.AppList);
        sharedPreferenceManager = new SharedPreferenceManager(this);

        mFirebase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        mAppsListener = mFirebase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child must hold link, img and name values; a missing one makes the toString
                // call below throw.
                HashMap<String, Object> map = dataSnapshot.getValue(HashMap.class);

                String mLink = map.get("link").toString();
                String mImg = map.get("img").toString();
                String mAppName = map.get("name").toString();

                // Takes everything after the first "id=" as the package name, e.g.
                // ".../details?id=com.a.b" gives "com.a.b".
                String mPkgName = mLink.substring(mLink.indexOf("id=")+3,mLink.length());

                Boolean mInstalled = appInstalledOrNot(mPkgName);
                System.out.println("installed : "+mInstalled+" "+mPkgName);

                // Only list apps that are not installed yet
                if(mInstalled == false){
                    System.out.println("mLink *: "+mLink.substring(mLink.indexOf("id=")+3,mLink.length()));
                    mValues.add(new FirebaseValues(mLink,mImg,mAppName));
                }
                for (int i=0;i<mValues.size();i++){
                    FirebaseValues mFirebaseValues=mValues.get(i);
                    System.out.println("mValues : "+mFirebaseValues.mLink+" "+mValues.size());
                }

                // A fresh adapter after every child makes the list grow as entries arrive one at a
                // time.
                AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this, mValues);
                mAppList.setAdapter(mAdapter);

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
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reward coins for apps that were installed from the list. The last position goes first, so
        // a removal shifts none of the positions still to be checked.
        for(int i=mValues.size()-1;i>=0;i--)
        {
            // Only positions whose flag holds 1 are checked, and the flag is reset to 0 below
            // whether or not the app turned up.
            if(sharedPreferenceManager.getInt("install"+i)==1)
            {
                FirebaseValues mFirebaseValues = mValues.get(i);
                String mLinkName = mFirebaseValues.mLink;
                String mPkgName = mLinkName.substring(mLinkName.indexOf("id=")+3,mLinkName.length());

                Boolean mInstalled = appInstalledOrNot(mPkgName);
                System.out.println("installed resume: "+mInstalled+" "+mPkgName);
                if(mInstalled==true)
                {
                    mValues.remove(i);
                    String pkg = sharedPreferenceManager.getString("d_pkg");
                    System.out.println("package name : "+pkg);
                    // Coins are paid only while d_pkg is non-empty, and clearing it stops a second
                    // payout until it is set again; e.g. 120 coins become 200.
                    if(!pkg.equals(""))
                    {
                        FlurryAgent.logEvent(getResources().getString(R.string.app_installed));
                        int mCoinsCount = sharedPreferenceManager.getInt("coins");
                        sharedPreferenceManager.setInt("coins",mCoinsCount+80);
                        sharedPreferenceManager.setString("d_pkg","");
                    }
                }
                sharedPreferenceManager.setInt("install"+i,0);
            }
        }
        // Rebuilt so removed entries leave the list.
        AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this, mValues);
        mAppList.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the child listener so no further additions reach the list once the activity is
        // gone.
        mFirebase.removeEventListener(mAppsListener);
    }

    /**
     * Asks the package manager for the package's info; a NameNotFoundException means it is not
     * installed, and success means it is.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

}
