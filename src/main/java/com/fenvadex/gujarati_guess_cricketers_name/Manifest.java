/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.fenvadex.gujarati_guess_cricketers_name.permission.C2D_MESSAGE";
    }
}
