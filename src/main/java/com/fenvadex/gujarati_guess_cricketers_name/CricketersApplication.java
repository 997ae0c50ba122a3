package com.fenvadex.gujarati_guess_cricketers_name;

import android.app.Application;

import com.firebase.client.Firebase;

public class CricketersApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // DownloadAppsList makes its Firebase reference as a field, which needs the context first.
        Firebase.setAndroidContext(this);
    }
}
