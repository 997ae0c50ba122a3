/*
 * Holds the string keys, store and share links, database names and level count used across the
 * app, plus one helper that builds the invitation text a player shares.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

public class Constants {
    public static final String APP_NAME = "Guess_Cricketers_Name_Gujarati";
    public static final String PACKAGE_NAME = "com.fenvadex.guess_cricketers_name";
    /**
     * The market scheme is handled by the store app on the device; the https form points at the
     * same listing on the web.
     */
    public static final String PLAYSTORE_LINK_1 = "market://details?id=com.fenvadex.guess_cricketers_name";
    public static final String PLAYSTORE_LINK_2 = "https://play.google.com/store/apps/details?id=com.fenvadex.guess_cricketers_name";
    public static final String PREF_NAME = "GuessCricketersGujarati";
    public static final int CRICKETERS_COUNT = 96;
    /**
     * Holds the same text as CRICKETERS_NUMBER below, so wherever both serve as keys they address
     * one entry.
     */
    public static final String CRICKETER_NUMBER = "cricketer_number";
    public static final String SHARED_VERSION = "db_cricketer";
    public static final String CRICKETER_COMPLETED = "cricketer_completed";
    public static final String FIREBASE_NODE_1_NAME = "Guess Cricketers Name Tokens(Gujarati)";
    public static final String FIREBASE_NODE_2_NAME = "Guess Cricketers Name Count(Gujarati)";
    public static final String FIREBASE_NODE_3_NAME = "Guess Cricketers Name Installed(Gujarati)";
    public static final String COMPLETED = "completed";
    public static final String CRICKETERS_NAME = "cricketer_name";
    public static final String CROSS_PROMOTION_LINK = "https://apps-list.example/links";
    public static final String DYNAMIC_LINK = "https://share.example/";
    /**
     * %3D is the URL-encoded equals sign, so the referrer decodes to
     * utm_source=Guess_Cricketers_Name_Gujarati.
     */
    public static final String REFERRAL_LINK = "&referrer=utm_source%3D"+APP_NAME;
    public static final String FLURRY_STRING = "cricketer_level_";

    /**
     * Appends a link whose query carries the given number as mob_no and the package name as id and
     * apn; the number goes in as given, so "98" yields "mob_no=98&id=".
     */
    public static String Share_Link(String mobile_number){
        String SHARE_LINK_TEXT = "ગેસ ક્રિકેતર્સ Guess Your Favourite Cricketer આ ગેમ હું રમું છુ. તમે પણ રમો, તમને પણ ગમશે " +
                "\nhttps://share.example/?link=https://play.google.com/store/apps/details?" +
                "mob_no="+mobile_number+
                "&id="+Constants.PACKAGE_NAME+
                "&apn="+Constants.PACKAGE_NAME+
                "&amv=1";
        System.out.println("in constants share link : "+SHARE_LINK_TEXT);
        return SHARE_LINK_TEXT;
    }

    //SQLITE
    public static final String DATABASE_TABLE_NAME = "cricketers";
    public static final String INTENT_VALUE = "table_name";
    public static final String CRICKETERS_NUMBER = "cricketer_number";
}
