/*
 * Fills a list of apps from FirebaseValues entries, each row showing a name and an icon that
 * Picasso loads from the entry's image address. Tapping a row's first layout does four things: it
 * logs a Flurry event, takes the package name from the entry's link, opens the store page for that
 * package with the referral suffix appended, and writes the tap to shared preferences under
 * "install" plus the row position and under "d_pkg". Each row keeps its child views in a Holder
 * stored as the view's tag.
 */
package com.fenvadex.gujarati_guess_cricketers_name.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenvadex.gujarati_guess_cricketers_name.Constants;
import com.fenvadex.gujarati_guess_cricketers_name.FirebaseValues;
import com.fenvadex.gujarati_guess_cricketers_name.R;
import com.fenvadex.gujarati_guess_cricketers_name.SharedPreferenceManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Row data: getCount and getView index straight into this list, so it must be non-null before
     * the adapter is attached.
     */
    ArrayList<FirebaseValues> mValues;
    ArrayList<Integer> mShowInstall;
    SharedPreferenceManager sharedPreferenceManager;

    public AppListAdapter(Context context, ArrayList<FirebaseValues> values) {
        mValues=values;
        mContext=context;
        sharedPreferenceManager = new SharedPreferenceManager(mContext);
    }

    public class Holder {
        TextView mTextView;
        ImageView mImageview;
        LinearLayout mLinearLayout1;
        LinearLayout mLinearLayout2;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the FirebaseValues entry at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        View mRowView = view;
        Holder holder = new Holder();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its children looked up once; a recycled row reuses the Holder
        // saved in its tag.
        if (mRowView == null) {
            mRowView = inflater.inflate(R.layout.applist_row, null);
            holder.mTextView = (TextView) mRowView.findViewById(R.id.app_name);
            holder.mImageview = (ImageView) mRowView.findViewById(R.id.app_icon);
            holder.mLinearLayout1 = (LinearLayout) mRowView.findViewById(R.id.LL1);
            holder.mLinearLayout2 = (LinearLayout) mRowView.findViewById(R.id.LL2);
            mRowView.setTag(holder);
        } else {
            holder = (Holder) mRowView.getTag();
        }

        final FirebaseValues mFirebaseValues = mValues.get(position);
        holder.mTextView.setText(mFirebaseValues.mName);
        Picasso.with(mContext).load(mFirebaseValues.mImg).into(holder.mImageview);

        holder.mLinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent(mContext.getString(R.string.app_clicked));
                // The entry is fetched again at click time, using the position captured when the
                // row was bound.
                FirebaseValues mFirebaseValues = mValues.get(position);
                String mLink=mFirebaseValues.mLink;
                // Keeps everything after the first "id=", so a link ending
                // "details?id=com.example.app" gives "com.example.app". If "id=" is absent,
                // indexOf returns -1 and the substring starts at index 2.
                String mPkgName=mLink.substring(mLink.indexOf("id=")+3,mLink.length());

                openAppInPlayStore(mContext, mPkgName + Constants.REFERRAL_LINK);
                // The key depends on the list position, not the package name.
                sharedPreferenceManager.setInt("install"+position,1);
                sharedPreferenceManager.setString("d_pkg",mPkgName);
            }
        });


        return mRowView;
    }

    /**
     * Tries the market: scheme first, and falls back to the https store page when no activity
     * handles it. The argument is placed after "id=" unchanged, so callers pass the package name
     * plus any query suffix.
     */
    public static void openAppInPlayStore(Context context, String AppLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + AppLink)));
            System.out.println("Play store : market://details?id=" + AppLink);
        } catch (ActivityNotFoundException anfe) {
            System.out.println("Play store : " + "https://play.google.com/store/apps/details?id=" + AppLink);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + AppLink)));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which yields false; any
     * successful lookup yields true.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean app_installed = false;
        try
        {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
    }

}
