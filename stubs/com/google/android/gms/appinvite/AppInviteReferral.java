// Stand-in for Google Play services' App Invites, which no registry serves here: reads the
// invitation from the intent that started the app.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    public static String getDeepLink(Intent intent) {
        return intent.getDataString();
    }

    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra("invitation_id");
    }
}
