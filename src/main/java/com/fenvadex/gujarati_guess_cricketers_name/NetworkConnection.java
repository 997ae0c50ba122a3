/*
 * Tells whether the device is online, asking the system connectivity service afresh on each call.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

    private Context mContext;

    public NetworkConnection(Context context) {
        mContext = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and reads as offline, as does a network that is still
        // connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
