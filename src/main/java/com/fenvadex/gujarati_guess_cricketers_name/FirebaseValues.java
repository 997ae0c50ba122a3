/*
 * Holds one promoted app's link, image and name as public fields that callers read directly.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

public class FirebaseValues {
    public String mLink;
    public String mImg;
    public String mName;

    public FirebaseValues(String mLink, String mImg, String mName) {
        this.mLink = mLink;
        this.mImg = mImg;
        this.mName = mName;
    }
}
